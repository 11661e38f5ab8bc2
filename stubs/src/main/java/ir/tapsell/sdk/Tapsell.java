// Stand-in for the legacy SDK's entry class ir.tapsell.sdk.Tapsell (the SDK is not served
// here): only the calls the legacy adapter makes. It fills every request with an ad id built from
// the zone id, shows that ad at once and calls the show listener back on the main thread as the SDK
// does. What it was given (app key, consent, shows) is recorded for tests.
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Tapsell {
    /** The app key given to initialize, or null before it. */
    public static String appKey;
    /** The value last given to setGDPRConsent, or null if never set. */
    public static Boolean gdprConsent;
    /** Zones whose ads are rewarded (the real SDK learns this from its server); only they get onRewarded. */
    public static final Set<String> rewardedZones = new HashSet<>();
    /** Whether the user watches a shown ad to its end (reported through onRewarded). */
    public static boolean watchToEnd = true;
    /** Whether the user clicks a shown ad. */
    public static boolean clickOnShow = false;
    /** Every show, as "zoneId/adId". */
    public static final List<String> shows = new ArrayList<>();

    private static int nextAd = 0;

    public static void initialize(Application application, String key) {
        appKey = key;
    }

    public static void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options, TapsellAdRequestListener listener) {
        String error = appKey == null ? "Tapsell is not initialized." : zoneId == null || zoneId.isEmpty() ? "Invalid zone id." : null;
        String adId = error == null ? newAdId(zoneId) : null;
        post(() -> {
            if (error != null) listener.onError(error);
            else listener.onAdAvailable(adId);
        });
    }

    public static void showAd(Activity activity, String zoneId, String adId, TapsellShowOptions options, TapsellAdShowListener listener) {
        boolean known = adId != null && adId.startsWith(zoneId + ":");
        post(() -> {
            if (!known) {
                listener.onError("No ad with id " + adId + " in zone " + zoneId + ".");
                return;
            }
            shows.add(zoneId + "/" + adId);
            listener.onOpened();
            if (clickOnShow) listener.onAdClicked();
            listener.onClosed();
            if (rewardedZones.contains(zoneId)) listener.onRewarded(watchToEnd);
        });
    }

    /** An ad id made from the zone id and a running number. */
    public static synchronized String newAdId(String zoneId) {
        return zoneId + ":" + (++nextAd);
    }

    /** Runs [r] on the main thread, where the SDK calls its listeners. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

// Stand-in for the legacy SDK's ir.tapsell.sdk.nativeads.TapsellNativeBannerManager: it
// fills native requests with an ad id built from the zone id, gives that ad's content (made from its
// ids) and records shows ("doings") and clicks for tests.
package ir.tapsell.sdk.nativeads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;

/**
 * Ad ids come from Tapsell's running number and are kept here, so content exists only for an id
 * that getAd gave out and that starts with the asked zone and a colon; any other id gives null.
 */
public class TapsellNativeBannerManager {
    private static final Set<String> ads = new HashSet<>();
    /** Every recorded show, as "zoneId/adId". */
    public static final List<String> doings = new ArrayList<>();
    /** Every recorded click, as "zoneId/adId". */
    public static final List<String> clicks = new ArrayList<>();

    public static void getAd(Context context, String zoneId, SdkPlatformEnum platform, String devPlatform, TapsellAdRequestListener listener) {
        String error = Tapsell.appKey == null ? "Tapsell is not initialized." : zoneId == null || zoneId.isEmpty() ? "Invalid zone id." : null;
        String adId = error == null ? Tapsell.newAdId(zoneId) : null;
        if (adId != null) {
            synchronized (ads) {
                ads.add(adId);
            }
        }
        Tapsell.post(() -> {
            if (error != null) listener.onError(error);
            else listener.onAdAvailable(adId);
        });
    }

    public static TapsellNativeBanner getNativeBannerObjectForTapsellPlus(Context context, String zoneId, String adId) {
        synchronized (ads) {
            if (!ads.contains(adId) || !adId.startsWith(zoneId + ":")) return null;
        }
        TapsellNativeBanner banner = new TapsellNativeBanner();
        banner.adId = adId;
        banner.title = "Ad " + adId;
        banner.description = "Native ad " + adId + " of zone " + zoneId;
        banner.iconUrl = "http://127.0.0.1/" + adId + "/icon.png";
        banner.callToActionText = "Open";
        banner.portraitImageUrl = "http://127.0.0.1/" + adId + "/portrait.png";
        banner.landscapeImageUrl = "http://127.0.0.1/" + adId + "/landscape.png";
        return banner;
    }

    public static void recordTapsellPlusDoing(Context context, String zoneId, String adId) {
        synchronized (doings) {
            doings.add(zoneId + "/" + adId);
        }
    }

    public static void click(Context context, String zoneId, String adId) {
        synchronized (clicks) {
            clicks.add(zoneId + "/" + adId);
        }
    }
}

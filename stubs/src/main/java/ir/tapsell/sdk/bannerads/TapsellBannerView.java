// Stand-in for the legacy SDK's ir.tapsell.sdk.bannerads.TapsellBannerView: a plain view
// that loads a banner for its zone (filled once the SDK is initialized), reports a click when it is
// clicked, and is empty again after destroy.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellBannerView extends FrameLayout {
    private final TapsellBannerType type;
    private final String zoneId;
    private TapsellBannerViewEventListener listener;
    private String adId;
    private boolean destroyed;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
        super(context);
        this.type = type;
        this.zoneId = zoneId;
        setOnClickListener(v -> {
            if (adId != null && listener != null) listener.onAdClicked();
        });
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(Context context, String zoneId, SdkPlatformEnum platform, String devPlatform, TapsellBannerType type) {
        String error = Tapsell.appKey == null ? "Tapsell is not initialized." : zoneId == null || zoneId.isEmpty() ? "Invalid zone id." : null;
        Tapsell.post(() -> {
            if (listener == null || destroyed) return;
            if (error != null) {
                listener.onError(error);
                return;
            }
            adId = Tapsell.newAdId(zoneId);
            TextView text = new TextView(getContext());
            text.setText("Tapsell banner " + type.width + "x" + type.height + " " + adId);
            addView(text);
            listener.onRequestFilled();
        });
    }

    /** The ad shown in this view, or null before it is filled or after destroy. */
    public String getAdId() {
        return adId;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        adId = null;
        removeAllViews();
    }
}

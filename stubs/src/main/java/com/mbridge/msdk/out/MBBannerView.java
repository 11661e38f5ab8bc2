// Stand-in for Mintegral's com.mbridge.msdk.out.MBBannerView: a plain view that loads one banner
// for its placement and unit (filled once the SDK is initialized), logs the impression when it is
// attached to a window, reports a click when clicked, and is empty after release.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeSDK;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private BannerSize size;
    private BannerAdListener listener;
    private boolean loaded;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && listener != null) listener.onClick(ids);
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        String error = ids == null ? "init was not called" : MBridgeSDK.loadError(ids.getPlacementId(), ids.getUnitId());
        MBridgeSDK.post(() -> {
            if (listener == null || released) return;
            if (error != null) {
                listener.onLoadFailed(ids, error);
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Mintegral banner " + size.getWidth() + "x" + size.getHeight() + " " + ids.getUnitId());
            addView(text);
            loaded = true;
            listener.onLoadSuccessed(ids);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !released && listener != null) listener.onLogImpression(ids);
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        loaded = false;
        removeAllViews();
    }
}

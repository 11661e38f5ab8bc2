// Stand-in for Mintegral's com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler: loads one
// interstitial for its placement and unit (filled once the SDK is initialized) and shows it at once,
// calling the listener on the main thread in the SDK's order.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        String error = MBridgeSDK.loadError(ids.getPlacementId(), ids.getUnitId());
        MBridgeSDK.post(() -> {
            if (error != null) {
                listener.onResourceLoadFail(ids, error);
                return;
            }
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public void show() {
        MBridgeSDK.post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "no ad ready");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            if (MBridgeSDK.clickOnShow) listener.onAdClicked(ids);
            if (MBridgeSDK.watchToEnd) listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdClose(ids, new RewardInfo(MBridgeSDK.watchToEnd));
        });
    }
}

// Stand-in for Mintegral's com.mbridge.msdk.out.MBRewardVideoHandler: loads one rewarded video for
// its placement and unit (filled once the SDK is initialized) and shows it at once, calling the
// listener on the main thread in the SDK's order.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        String error = MBridgeSDK.loadError(ids.getPlacementId(), ids.getUnitId());
        MBridgeSDK.post(() -> {
            if (error != null) {
                listener.onVideoLoadFail(ids, error);
                return;
            }
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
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
            if (MBridgeSDK.clickOnShow) listener.onVideoAdClicked(ids);
            if (MBridgeSDK.watchToEnd) listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdClose(ids, new RewardInfo(MBridgeSDK.watchToEnd));
        });
    }
}

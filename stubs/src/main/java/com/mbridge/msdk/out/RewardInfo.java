// Stand-in for Mintegral's com.mbridge.msdk.out.RewardInfo: whether the ad was fully viewed.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}

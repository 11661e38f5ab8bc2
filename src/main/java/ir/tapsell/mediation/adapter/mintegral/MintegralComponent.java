/*
 * Declares the Mintegral rewarded video, interstitial and banner adapters that a component must
 * supply.
 */
package ir.tapsell.mediation.adapter.mintegral;

import component.AdNetworkComponent;

public interface MintegralComponent extends AdNetworkComponent {
    MintegralRewardVideoAdapter getRewardedAdapter();

    MintegralInterstitialAdapter getInterstitialAdapter();

    MintegralBannerAdapter getBannerAdapter();
}

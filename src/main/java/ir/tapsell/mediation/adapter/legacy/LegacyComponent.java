/*
 * Declares what a legacy adapter component must supply: rewarded and interstitial providers,
 * banner and native adapters, and the LegacyEntryMap registry of listener holders keyed by string.
 */
package ir.tapsell.mediation.adapter.legacy;

import component.AdNetworkComponent;
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter;
import ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner.NativeAdapter;

public interface LegacyComponent extends AdNetworkComponent {
    RewardedAdProvider getRewardedAdapter();

    InterstitialAdProvider getInterstitialAdapter();

    LegacyEntryMap getRegistry();

    LegacyBannerAdapter getBannerAdapter();

    NativeAdapter getNativeAdapter();
}

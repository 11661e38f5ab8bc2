/*
 * Builds the legacy network's AdapterRegistry by pairing each ad type with the matching adapter
 * that the component supplies.
 */
package ir.tapsell.mediation.adapter.legacy;

import app.common.AdType;
import app.adapter.AdapterRegistry;

/**
 * The actual implementation of the Legacy ad network initializer.
 */
public final class LegacyInitializer extends AbstractLegacyInitializer {
    @Override
    public AdapterRegistry createAdapterRegistry() {
        // The registry is chained off the builder, so each register call works on the previous
        // call's result. The types are registered in order: rewarded, interstitial, banner and
        // native.
        return AdapterRegistry.builder
                .forAdNetwork(getAdNetwork())
                .register(AdType.REWARDED, getComponent().getRewardedAdapter())
                .register(AdType.INTERSTITIAL, getComponent().getInterstitialAdapter())
                .register(AdType.BANNER, getComponent().getBannerAdapter())
                .register(AdType.NATIVE, getComponent().getNativeAdapter());
    }
}

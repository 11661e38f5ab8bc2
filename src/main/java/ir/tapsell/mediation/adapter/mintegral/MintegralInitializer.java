/*
 * Builds the Mintegral AdapterRegistry by pairing ad types with the adapters that the component
 * supplies.
 */
package ir.tapsell.mediation.adapter.mintegral;

import app.common.AdType;
import app.adapter.AdapterRegistry;

/**
 * The actual implementation of the Mintegral ad network initializer.
 */
public final class MintegralInitializer extends AbstractMintegralInitializer {
    @Override
    public AdapterRegistry createAdapterRegistry() {
        // Only rewarded, interstitial and banner are registered. Unlike the legacy and billboard
        // initializers, no native adapter is added here.
        return AdapterRegistry.builder
                .forAdNetwork(getAdNetwork())
                .register(AdType.REWARDED, getComponent().getRewardedAdapter())
                .register(AdType.INTERSTITIAL, getComponent().getInterstitialAdapter())
                .register(AdType.BANNER, getComponent().getBannerAdapter());
    }
}

package ir.tapsell.mediation.billboard;

import app.common.AdType;
import app.adapter.AdapterRegistry;

/**
 * The actual implementation of the Billboard ad network initializer.
 */
public final class BillboardInitializer extends AbstractBillboardInitializer {
    /**
     * getRouter supplies rewarded, getElementProvider interstitial, getCounter banner and
     * getLifecycle native. Go by the return types, not the names.
     */
    @Override
    public AdapterRegistry createAdapterRegistry() {
        return AdapterRegistry.builder
                .forAdNetwork(getAdNetwork())
                .register(AdType.REWARDED, getComponent().getRouter())
                .register(AdType.INTERSTITIAL, getComponent().getElementProvider())
                .register(AdType.BANNER, getComponent().getCounter())
                .register(AdType.NATIVE, getComponent().getLifecycle());
    }
}

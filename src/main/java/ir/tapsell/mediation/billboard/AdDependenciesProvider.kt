/*
 * Lazily builds one AdDependencies and caches it, reusing each component already stored in its
 * holder object and storing any new one there. Arguments are evaluated in order, so an AdEventHub
 * created for the LoadStateReporter is written to BillboardCallbackHolder first, and stateNotifier
 * then receives that same hub.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.BannerAdRegistry

internal object AdDependenciesProvider {
    private var instance: AdDependencies? = null

    fun getInstance(): AdDependencies {
        // Later calls return the cached bundle, even if a holder's instance is replaced
        // afterwards.
        if (instance != null) return instance!!
        return AdDependencies(
            adsHolder = BillboardLoadHolder.instance ?: BannerAdRegistry(
                LoadStateReporterHolder.instance ?: LoadStateReporter(
                    BillboardCallbackHolder.instance ?: AdEventHub().also { BillboardCallbackHolder.instance = it }
                ).also { LoadStateReporterHolder.instance = it }
            ).also { BillboardLoadHolder.instance = it },
            onboardAdsHolder = BillboardConfigHolder.instance
                ?: BillboardPresenterFactory().also { BillboardConfigHolder.instance = it },
            stateNotifier = BillboardCallbackHolder.instance
                ?: AdEventHub().also { BillboardCallbackHolder.instance = it },
            nativeAdResolver = BillboardEventMapHolder.instance
                ?: BillboardEventMap().also { BillboardEventMapHolder.instance = it },
        ).also { instance = it }
    }
}

package ir.tapsell.mediation.billboard

import app.view.AdView
import java.util.LinkedHashMap

internal class NativeAdHolder(
    val nativeAdShowCourier: AdDependencies,
    val listenerNotifier: AdCallbackRegistrar,
    loadCourier: AdRequestDispatcher
) : BaseBillboardAd(loadCourier) {

    /**
     * LinkedHashMap keeps pending ads in insertion order when iterated.
     */
    val pendingAds: MutableMap<String, AdView> = LinkedHashMap()

    /** The show dependencies, under the name the show and clear actions read. */
    val showCourier get() = nativeAdShowCourier

}

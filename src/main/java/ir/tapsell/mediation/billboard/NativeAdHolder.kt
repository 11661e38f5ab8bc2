package ir.tapsell.mediation.billboard

import java.util.LinkedHashMap

internal class NativeAdHolder(
    val nativeAdShowCourier: AdDependencies,
    val listenerNotifier: AdCallbackRegistrar,
    loadCourier: AdRequestDispatcher
) : BaseBillboardAd(loadCourier) {

    /**
     * LinkedHashMap keeps pending ads in insertion order when iterated.
     */
    val pendingAds: MutableMap<String, NativeAd> = LinkedHashMap()

}

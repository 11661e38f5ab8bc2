/*
 * Builds the BillboardController on first access and caches it. Registries and the event hub
 * already kept in the holder objects are reused, and new ones are stored back into them. The
 * second callbackEventHub call returns the hub the first call stored, so ActiveAdRegistry and the
 * controller share one AdEventHub.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.BannerAdRegistry

internal object BillboardLocator {
    val instance: BillboardController
        get() = _instance ?: run {

            val context = BillboardHandlerHolder.coreComponent.context

            val loader = BillboardLoadHolder.instance ?: BannerAdRegistry(
                (BillboardFrameHolder.instance ?: ActiveAdRegistry(callbackEventHub()).also {
                    BillboardFrameHolder.instance = it
                })
            ).also {
                BillboardLoadHolder.instance = it
            }

            // The view registry is taken from BillboardAnalyticsHolder only when BillboardAdHolder
            // holds none.
            val adViewsHolder = BillboardAdHolder.instance ?: BillboardAnalyticsHolder.instance.holder.also {
                BillboardAdHolder.instance = it
            }
            BillboardController(context, loader, adViewsHolder, callbackEventHub())
                .also { _instance = it }
        }

    private var _instance: BillboardController? = null

    private fun callbackEventHub(): AdEventHub =
        BillboardCallbackHolder.instance ?: AdEventHub().also { BillboardCallbackHolder.instance = it }
}

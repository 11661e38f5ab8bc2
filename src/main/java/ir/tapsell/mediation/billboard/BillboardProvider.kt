/*
 * Lazily builds one TriggerDispatcher and caches it in timingManager, so later calls return the
 * same object. Before building it, the method fills any empty global holder. It creates an
 * AdEventHub first, then an ElementStateNotifier and an AdElementStore that both wrap that hub,
 * and then a DelayedTaskScheduler. Holders that are already set are reused, so the dispatcher
 * shares its hub with any other code that reads BillboardCallbackHolder.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher

object BillboardProvider {

    private var timingManager: TriggerDispatcher? = null


    fun getTimingManager(): TriggerDispatcher {
        // Once the dispatcher has been built, this returns it and none of the holders below are
        // read again.
        timingManager?.let { return it }
        if (BillboardCallbackHolder.instance == null) {
            BillboardCallbackHolder.instance = AdEventHub()
        }
        val callbackHolder: AdEventHub = BillboardCallbackHolder.instance!!

        if (BillboardLoaderHolder.instance == null) {
            if (BillboardCallbackHolder.instance == null) {
                BillboardCallbackHolder.instance = AdEventHub()
            }
            // The notifier and the store below receive the same hub instance as callbackHolder.
            BillboardLoaderHolder.instance = ElementStateNotifier(BillboardCallbackHolder.instance!!)
        }
        val loaderHolder: ElementStateNotifier = BillboardLoaderHolder.instance!!

        if (BillboardScaleHolder.instance == null) {
            if (BillboardCallbackHolder.instance == null) {
                BillboardCallbackHolder.instance = AdEventHub()
            }
            BillboardScaleHolder.instance = AdElementStore(BillboardCallbackHolder.instance!!)
        }
        val scaleHolder: AdElementStore = BillboardScaleHolder.instance!!

        if (BillboardNetworkHolder.instance == null) {
            BillboardNetworkHolder.instance = DelayedTaskScheduler()
        }
        val networkHolder: DelayedTaskScheduler = BillboardNetworkHolder.instance!!


        val triggerDispatcher = TriggerDispatcher(
            callbackHolder,
            loaderHolder,
            scaleHolder,
            networkHolder
        )

        timingManager = triggerDispatcher
        return triggerDispatcher
    }
}

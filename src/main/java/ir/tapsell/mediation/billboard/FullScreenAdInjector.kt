/*
 * Fills a FullScreenAdActivity's dependencies from global holders and creates any holder that is
 * still empty. The ads holder is copied from BillboardAnalyticsHolder. The element handler and
 * timer handler are both built around the one AdEventHub that is also given to the activity, so
 * all three share event state.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

object FullScreenAdInjector {
    fun injectDependencies(instance: FullScreenAdActivity) {


        // Inject ads holder
        if (BillboardAdHolder.instance == null) {
            // While BillboardAdHolder is empty, BillboardAnalyticsHolder.instance must already be
            // set, since it is read with !!. The value is copied only once, and later calls reuse
            // it.
            BillboardAdHolder.instance = BillboardAnalyticsHolder.instance!!.holder
        }
        instance.onboardAdsHolder = BillboardAdHolder.instance!!

        // Inject event hub
        if (BillboardCallbackHolder.instance == null) {
            BillboardCallbackHolder.instance = AdEventHub()
        }
        instance.adEventHub = BillboardCallbackHolder.instance!!

        // Inject element handler
        if (BillboardElementHolder.instance == null) {
            if (BillboardCallbackHolder.instance == null) {
                BillboardCallbackHolder.instance = AdEventHub()
            }
            // Wraps the same hub that was assigned to the activity above.
            BillboardElementHolder.instance = ElementHandler(BillboardCallbackHolder.instance!!)
        }
        instance.elementHandler = BillboardElementHolder.instance!!

        // Inject timer handler
        if (BillboardTimerHolder.instance == null) {
            if (BillboardCallbackHolder.instance == null) {
                BillboardCallbackHolder.instance = AdEventHub()
            }
            // Shares that hub as well, so timer events and element events go through one
            // AdEventHub.
            BillboardTimerHolder.instance = TimerHandler(BillboardCallbackHolder.instance!!)
        }
        instance.timerHandler = BillboardTimerHolder.instance!!
    }
}

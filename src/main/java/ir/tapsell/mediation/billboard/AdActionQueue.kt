package ir.tapsell.mediation.billboard

import signals.AdStateWaiter
import signals.AdStateWaiterUtils

internal class AdActionQueue(
    adStateNotifier: AdEventHub,
) {

    val pendingAds = mutableMapOf<String, AdStateWaiter>()

    /**
     * A destroy drops the waiter. A load signals the waiter so that queued actions run.
     */
    init {
        adStateNotifier.addDestroyListener { adId ->
            pendingAds.remove(adId)
        }
        adStateNotifier.addLoadListener { adId ->
            pendingAds[adId]?.signal(Unit)
        }
    }

    fun enqueueAction(adId: String, action: (Unit) -> Unit) {
        // There is one waiter per ad id, created on the first enqueue. A load that happens before
        // any enqueue finds no waiter.
        val holder = pendingAds.getOrPut(adId) {
            AdStateWaiter()
        }
        AdStateWaiterUtils.waitFor(holder, action = action)
    }
}

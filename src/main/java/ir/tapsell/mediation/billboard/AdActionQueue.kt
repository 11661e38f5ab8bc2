package ir.tapsell.mediation.billboard


internal class AdActionQueue(
    adStateNotifier: AdEventHub,
) {

    val pendingAds = mutableMapOf<String, AdStateWaiter<Unit>>()

    /**
     * A destroy drops the waiter. A mute toggle request signals the waiter so that queued actions run.
     */
    init {
        adStateNotifier.addDestroyListener { adId ->
            pendingAds.remove(adId)
        }
        adStateNotifier.muteToggleRequests.waitFor { adId ->
            pendingAds[adId]?.fire(Unit)
        }
    }

    fun enqueueAction(adId: String, action: (Unit) -> Unit) {
        // There is one waiter per ad id, created on the first enqueue. A request that comes before
        // any enqueue finds no waiter.
        val holder = pendingAds.getOrPut(adId) {
            AdStateWaiter()
        }
        holder.waitFor(action)
    }
}

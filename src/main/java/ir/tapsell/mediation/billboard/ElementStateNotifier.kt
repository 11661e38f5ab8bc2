/*
 * Holds, for each ad id, the waiters that element state changes fire with the element's tag, and
 * drops every entry for an ad when the ad hub reports that ad destroyed.
 */
package ir.tapsell.mediation.billboard

class ElementStateNotifier(
    adStateNotifier: AdEventHub
) {
    val elementRefs = mutableMapOf<String, AdElementStore>();

    val pausedListeners = mutableMapOf<String, AdStateWaiter<String>>()
    val activeListeners = mutableMapOf<String, AdStateWaiter<String>>()
    val destroyedListeners = mutableMapOf<String, AdStateWaiter<String>>()
    val failedListeners = mutableMapOf<String, AdStateWaiter<String>>()
    val appearedListeners = mutableMapOf<String, AdStateWaiter<String>>()
    val disappearedListeners = mutableMapOf<String, AdStateWaiter<String>>()

    /** The tags of the clicked elements, per ad. */
    val clickEvents = mutableMapOf<String, AdStateWaiter<String>>()

    /** The element streams under the names the trigger and callback dispatchers read them by. */
    val removeEvents get() = destroyedListeners
    /**
     * These getters return the same map objects, so impressionEvents and appearEvents are one
     * stream, as are closureEvents and disappearEvents, and clearing a backing map also clears its
     * aliases.
     */
    val hideEvents get() = pausedListeners
    val showEvents get() = activeListeners
    val appearEvents get() = appearedListeners
    val disappearEvents get() = disappearedListeners
    val impressionEvents get() = appearedListeners
    val closureEvents get() = disappearedListeners
    val failureEvents get() = failedListeners

    /**
     * Every per-ad map is cleared for the destroyed id, including elementRefs and clickEvents, so
     * nothing kept here for that ad outlives it.
     */
    init {
        //Clear the state upon destruction
        adStateNotifier.addDestroyListener { adId ->
            elementRefs.remove(adId)
            pausedListeners.remove(adId)
            activeListeners.remove(adId)
            failedListeners.remove(adId)
            destroyedListeners.remove(adId)
            appearedListeners.remove(adId)
            disappearedListeners.remove(adId)
            clickEvents.remove(adId)
        }
    }
}

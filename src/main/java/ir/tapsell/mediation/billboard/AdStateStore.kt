package ir.tapsell.mediation.billboard

import java.util.LinkedHashMap

class AdStateStore(val adStateNotifier: AdEventHub) {
    /** The event hub, as the start wires its listeners on it. */
    val adStateBus get() = adStateNotifier

    /**
     * Entries keep their insertion order.
     */
    val adStates = LinkedHashMap<String, MutableList<() -> Unit>>()

    /** Adds a device back button action of the ad [adId]; the full-screen activity runs them. */
    fun addToMultimap(adId: String, action: () -> Unit) = adStates.addToMultiMap(adId, action)
}

package ir.tapsell.mediation.billboard

import java.util.LinkedHashMap

class AdStateStore(val adStateNotifier: AdEventHub) {
    /**
     * Entries keep their insertion order.
     */
    val adStates = LinkedHashMap<Any, Any>()
}

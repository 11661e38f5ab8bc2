package ir.tapsell.mediation.billboard

internal class AdStateHolder(
    val adStateNotifier: AdEventHub
) {
    /** The event hub, as the start wires its listeners on it. */
    val adStateBus get() = adStateNotifier

    /**
     * Keyed by ad id; EntryRemover deletes entries from it.
     */
    val pendingStates = mutableMapOf<String, Any>()
}

package ir.tapsell.mediation.billboard

internal class AdStateHolder(
    val adStateNotifier: AdEventHub
) {
    /**
     * Keyed by ad id; EntryRemover deletes entries from it.
     */
    val pendingStates = mutableMapOf<String, Any>()
}

/*
 * Removes the given ad id's entry from the holder's pending states map.
 */
package ir.tapsell.mediation.billboard

internal class EntryRemover(
    val owner: AdStateHolder
) : (String) -> Unit {
    override fun invoke(adId: String) {
        owner.pendingStates.remove(adId)
    }
}

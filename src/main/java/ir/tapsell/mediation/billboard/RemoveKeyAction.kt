/*
 * Removes the entry for the given key from the store's adStates.
 */
package ir.tapsell.mediation.billboard

internal class RemoveKeyAction(private val owner: AdStateStore) : (String) -> Unit {
    override fun invoke(value: String) {
        owner.adStates.remove(value)
    }
}

/*
 * Invokes onMatch when its string argument equals expectedId, and does nothing otherwise.
 */
package ir.tapsell.mediation.billboard

internal class AdIdMatchListener(val expectedId: String, val onMatch: () -> Unit) :
    (String) -> Unit {
    override fun invoke(it: String) {
        if (it == expectedId) {
            onMatch()
        }
    }
}

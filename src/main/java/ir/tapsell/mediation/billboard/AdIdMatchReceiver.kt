/*
 * A string callback that runs onMatch only for an exact match with expectedId.
 */
package ir.tapsell.mediation.billboard

internal class AdIdMatchReceiver(val expectedId: String, val onMatch: () -> Unit) :
    (String) -> Unit {
    override fun invoke(it: String) {
        if (it == expectedId) {
            onMatch()
        }
    }
}

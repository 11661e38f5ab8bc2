/*
 * Runs onMatch only when the invoked string equals expectedId; other ids are ignored.
 */
package ir.tapsell.mediation.billboard

internal class AdIdMatchCallback(val expectedId: String, val onMatch: () -> Unit) :
    (String) -> Unit {
    override fun invoke(it: String) {
        if (it == expectedId) {
            onMatch()
        }
    }
}

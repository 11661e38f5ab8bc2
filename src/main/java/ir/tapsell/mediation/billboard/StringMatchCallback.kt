/*
 * Runs the callback only when the received string equals the expected one, compared with ==, so
 * case counts.
 */
package ir.tapsell.mediation.billboard

internal class StringMatchCallback(
    private val expected: String,
    private val callback: () -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it == expected) {
            callback()
        }
    }
}

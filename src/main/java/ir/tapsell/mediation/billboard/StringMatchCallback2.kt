/*
 * A string-key listener that runs the callback only when the key exactly equals expectedKey.
 */
package ir.tapsell.mediation.billboard

class StringMatchCallback2(
    private val expectedKey: String,
    private val callback: () -> Unit
) : (String) -> Unit {

    override fun invoke(key: String) {
        if (key == expectedKey) {
            callback.invoke()
        }
    }
}

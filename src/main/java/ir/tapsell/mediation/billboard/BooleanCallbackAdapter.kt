/*
 * Adapts a no-argument callback to a Boolean listener and ignores the Boolean.
 */
package ir.tapsell.mediation.billboard

internal class BooleanCallbackAdapter(
    private val callback: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = callback.invoke()
}

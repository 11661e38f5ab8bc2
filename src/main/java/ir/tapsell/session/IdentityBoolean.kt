/*
 * Returns its input unchanged, for use wherever a (Boolean) -> Boolean mapper is expected.
 */
package ir.tapsell.session

object IdentityBoolean : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
        return p1
    }
}

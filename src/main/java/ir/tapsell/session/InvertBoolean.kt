/*
 * Returns the negation of its input, for use as a (Boolean) -> Boolean mapper.
 */
package ir.tapsell.session

object InvertBoolean : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean {
        return !p1
    }
}

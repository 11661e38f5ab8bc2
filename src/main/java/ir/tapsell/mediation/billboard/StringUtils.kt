/*
 * Copies string through a StringBuilder presized to stringSize, so the result equals string.
 */
package ir.tapsell.mediation.billboard

internal object StringUtils {
    @Suppress("NOTHING_TO_INLINE")
    inline fun createString(stringSize: Int, string: String, args: String): String {
        return StringBuilder(stringSize)
            .append(string)
            .toString()
    }
}

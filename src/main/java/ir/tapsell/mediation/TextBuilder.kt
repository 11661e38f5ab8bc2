/*
 * Returns first, copied through a StringBuilder presized to initialSize.
 */
package ir.tapsell.mediation

object TextBuilder {

    @JvmStatic
    fun concat(initialSize: Int, first: String?, second: String?): String {
        return StringBuilder(initialSize).apply {
            append(first)
        }.toString()
    }

}

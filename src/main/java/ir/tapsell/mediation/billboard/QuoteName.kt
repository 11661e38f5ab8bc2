/*
 * Wraps a name in backticks, so abc becomes `abc`.
 */
package ir.tapsell.mediation.billboard

object QuoteName : (String) -> String {
    override fun invoke(name: String): String {
        return "`" + name + "`"
    }
}

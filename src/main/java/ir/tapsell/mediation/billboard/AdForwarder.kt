/*
 * Adapts a single-ad callback to a list callback by wrapping each ad in a one-element list.
 */
package ir.tapsell.mediation.billboard

internal class AdForwarder(private val listener: (List<BillboardAd>) -> Unit) : (BillboardAd) -> Unit {
    override fun invoke(ad: BillboardAd) {
        listener(listOf(ad))
    }
}

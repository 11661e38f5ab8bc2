/*
 * Passes each ad id it receives to the owning manager as an impression attempt.
 */
package ir.tapsell.mediation.billboard

internal class AdIdCallback(private val owner: BillboardAdManager) : (String) -> Unit {

    override fun invoke(adId: String) {
        owner.tryTriggerImpression(adId)
    }
}

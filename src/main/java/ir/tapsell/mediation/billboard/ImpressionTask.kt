/*
 * Runs one impression attempt for the ad id on its manager.
 */
package ir.tapsell.mediation.billboard

internal class ImpressionTask(private val owner: BillboardAdManager, private val adId: String) :
    ZeroArgAction {
    override fun invoke() {
        this.owner.tryTriggerImpression(adId)
    }
}

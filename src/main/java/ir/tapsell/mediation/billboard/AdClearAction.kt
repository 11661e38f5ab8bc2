/*
 * Destroys the ad with this id through the state notifier of the holder's show courier.
 */
package ir.tapsell.mediation.billboard

internal class AdClearAction(
    private val holder: NativeAdHolder,
    private val adId: String
    ) : ZeroArgAction{
    override fun invoke() {
        with(holder.showCourier){
            stateNotifier.destroyAd(adId)
        }
    }
}

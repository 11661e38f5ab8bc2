package ir.tapsell.mediation

class RewardedShowTask(private val adId: String) : () -> Unit {
    /**
     * Shows the ad for adId on the Unity gateway's activity; if no mediator is returned, nothing
     * is shown.
     */
    override fun invoke() {
        UnityAdBridge.getMediatorOrLog("Unable to show rewarded ad.")?.apply {
            val adManager = getAdManager()
            val activity = getUnityGateway().activity
            adManager.show(
                adId,
                InterstitialShowAction(
                    adManager,
                    adId,
                    activity,
                    AdEventCallbacks(this, adId)
                )
            )
        }
    }
}

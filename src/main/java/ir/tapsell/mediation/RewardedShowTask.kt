/*
 * Shows the rewarded ad with this id through the mediator's adShowDebouncer, passing a
 * RewardedAdShowAction built with the current activity and event callbacks. When getMediatorOrLog
 * yields null, nothing is shown.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.AdCoreHelper as UnityAdBridge

class RewardedShowTask(private val adId: String) : () -> Unit {
    override fun invoke() {
        UnityAdBridge.getMediatorOrLog("Unable to show rewarded ad.")?.apply {
            val adManager = adShowDebouncer
            val activity = activityHolder.activity
            adManager.show(
                adId,
                RewardedAdShowAction(
                    adManager,
                    adId,
                    activity,
                    AdEventCallbacks(this, adId)
                )
            )
        }
    }
}

/*
 * Action that requests a rewarded ad for a zone. When getMediatorOrLog returns null nothing is
 * requested; otherwise the handler gets the manager, the current activity and a callback tied to
 * the ad unit.
 */
package ir.tapsell.mediation

import functions.Action
import ir.tapsell.mediation.AdCoreHelper as MediationBridge
import app.ads.RewardedRequestHandler

class RewardedRequestAction(private val zoneId: String, private val adUnitId: String) :
    Action {
    override fun invoke() {
        MediationBridge.getMediatorOrLog("Unable to request for rewarded ad.")?.run {
            val manager = requestManager
            manager.requestAd(
                zoneId, RewardedRequestHandler(
                    manager, zoneId, activityHolder.activity, MediationBridge.RequestCallback(
                        adUnitId
                    )
                )
            )
        }
    }
}

/*
 * Action that asks the mediator's request manager for an interstitial in a zone. It passes a
 * handler built from the manager, the current activity and a callback tied to the ad unit id.
 */
package ir.tapsell.mediation

import functions.Action
import ir.tapsell.mediation.AdCoreHelper as MediationBridge
import app.ads.InterstitialRequestHandler

class InterstitialRequestAction(private val zoneId: String, private val adUnitId: String) :
    Action {
    override fun invoke() {
        MediationBridge.getMediatorOrLog("Unable to request for interstitial ad.")?.run {
            val manager = requestManager
            manager.requestAd(
                zoneId, InterstitialRequestHandler(
                    manager, zoneId, activityHolder.activity, MediationBridge.RequestCallback(adUnitId)
                )
            )
        }
    }
}

/*
 * Shows one app open ad by id: it fetches the mediator or logs and returns, then passes a show
 * action to the debouncer under that id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.AdCoreHelper as MediatorProvider

class AppOpenAdShower(private val adId: String) : () -> Unit {
    override fun invoke() {
        val sdk = MediatorProvider.getMediatorOrLog(
            "Unable to show app open ad."
        ) ?: return
        val adShowDebouncer = sdk.adShowDebouncer
        // The activity is read each time a show runs, not when this object is built.
        val activity = sdk.activityHolder.activity
        val listener = AdEventForwarder(sdk, adId)
        val showAction = AppOpenAdShowAction(
            adShowDebouncer,
            adId,
            activity,
            listener
        )
        adShowDebouncer.show(adId, showAction)
    }
}

/*
 * Shows an interstitial ad for one ad id by submitting an InterstitialAdShowAction to the
 * mediator's show debouncer, using the mediator's current activity and AdShowCallbacks.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.AdCoreHelper as MediatorProvider

class InterstitialShowAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        // When getMediatorOrLog returns null, the ?.let skips the show entirely.
        MediatorProvider.getMediatorOrLog("Unable to show interstitial ad.")?.let { controller ->
            with(controller) {
                val debouncer = adShowDebouncer
                debouncer.show(
                    adId,
                    InterstitialAdShowAction(
                        debouncer,
                        adId,
                        activityHolder.activity,
                        AdShowCallbacks(this, adId)
                    )
                )
            }
        }
    }
}

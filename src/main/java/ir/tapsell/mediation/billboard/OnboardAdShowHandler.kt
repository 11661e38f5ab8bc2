/*
 * On show start, looks up the onboard ad by the id argument and dispatches its callbacks; an
 * unknown id is only logged.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import logging.TapsellLogger

internal class OnboardAdShowHandler(
    private val adCallback: CallbackDispatcher
) : (Any) -> Unit {
    override operator fun invoke(param: Any) {
        // A non-String argument makes this cast throw.
        val adId = param as String
        val onboardAd = adCallback.onboardAdsHolder.adViews[adId]
        if (onboardAd != null) {
            adCallback.dispatchCallbacks(onboardAd.ad)
        } else {
            TapsellLogger.error(BILLBOARD_TAG, CALLBACK_TAG, "No onboard ad was found on show init.")
        }
    }
}

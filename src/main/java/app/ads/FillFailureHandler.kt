/*
 * Forwards a failed fill to the callback, with the ad network errors as its message text.
 */
package app.ads

import ir.tapsell.mediation.RequestResult

class FillFailureHandler(
    private val callback: AdCallback,
    private val error: RequestResult
) : () -> Unit {
    override fun invoke() {
        callback.onFailure(message = error.adNetworkErrors.toString())
    }

}

/*
 * When run, fails the given ad request callback with a fixed message about invalid request
 * parameters.
 */
package ir.tapsell.mediation

import app.ads.AdCallback as AdRequestCallback

class InvalidParamsFailureTask(private val callback: AdRequestCallback) : () -> Unit {
    override fun invoke() {
        callback.onFailure("Failed to request ad: requestParams is not valid.")
    }
}

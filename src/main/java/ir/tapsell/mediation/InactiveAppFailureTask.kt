/*
 * When run, fails the given ad request callback with a fixed inactive-app message.
 */
package ir.tapsell.mediation

import app.ads.AdCallback as AdRequestCallback

class InactiveAppFailureTask(private val callback: AdRequestCallback) : () -> Unit {
    override fun invoke() {
        callback.onFailure("Failed to request ad. App is inactive.")
    }
}

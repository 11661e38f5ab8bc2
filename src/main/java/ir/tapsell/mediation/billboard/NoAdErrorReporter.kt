/*
 * Tells an interstitial listener that no loaded ad matched the id it was asked to show.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder.InterstitialCallback as AdListener

internal class NoAdErrorReporter(
    val listener: AdListener
) : () -> Unit {
    override fun invoke() {
        listener.onFailure("Internal Error: No ad was found with the provided id.")
    }
}

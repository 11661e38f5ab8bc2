/*
 * Tells the reward listener that no ad was found for the requested id, reporting it as an internal
 * error through onFailure.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder

internal class NoAdErrorAction(
    private val listener: AdListenerHolder.RewardListener
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(message = "Internal Error: No ad was found with the provided id.")
    }
}

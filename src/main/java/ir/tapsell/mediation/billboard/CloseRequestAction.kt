/*
 * Reports an earned reward to the given reward listener.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder

internal class CloseRequestAction(
    private val listener: AdListenerHolder.RewardListener
) : () -> Unit {
    override fun invoke() = listener.onRewardEarned()
}

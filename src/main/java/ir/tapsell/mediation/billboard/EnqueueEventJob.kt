/*
 * Invoking this hands a CloseRequestAction for the reward listener to the default executor.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder
import app.runtime.TaskExecutors

class EnqueueEventJob(
    private val event: AdListenerHolder.RewardListener
) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeDefault(CloseRequestAction(event))
    }
}

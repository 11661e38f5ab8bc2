/*
 * Delayed retry step: hands the impression check to the urgent executor by way of ImpressionTask.
 */
package ir.tapsell.mediation.billboard

import app.runtime.TaskExecutors

internal class ImpressionRecheckTask(
    private val owner: BillboardAdManager,
    private val adId: String
) : ZeroArgAction {
    override fun invoke() {
        TaskExecutors.executeUrgent(ImpressionTask(owner, adId))
    }
}

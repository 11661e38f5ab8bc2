/*
 * Runs DelayedTaskRemover for the given scheduler and message on the urgent executor instead of on
 * the calling thread.
 */
package ir.tapsell.mediation.billboard

import app.runtime.TaskExecutors

internal class PostTaskAction(
    private val target: DelayedTaskScheduler,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeUrgent(DelayedTaskRemover(target, message))
    }
}

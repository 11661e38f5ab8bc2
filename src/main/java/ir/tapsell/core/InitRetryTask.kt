/*
 * Re-queues a WorkManagerInitTask for the same state after the one-second delay.
 */
package ir.tapsell.core

import app.runtime.TaskExecutors

class InitRetryTask(
    private val state: CoreState
) : () -> Unit {

    override fun invoke() {
        TaskExecutors.scheduleDefault(CoreState.retryDelay, WorkManagerInitTask(state))
    }
}

/*
 * Checks whether WorkManager can be obtained for the state's context. On success it logs and runs
 * the delayed queue; on failure it retries through InitRetryTask, which shares the retry count.
 */
package ir.tapsell.core

import androidx.work.WorkManager
import logging.TapsellLogger as SdkLogger
import app.runtime.TaskExecutors

class WorkManagerInitTask(
    private val state: CoreState
) : () -> Unit {

    override fun invoke() {
        try {
            WorkManager.getInstance(state.context)

            SdkLogger.debug(
                CoreLogTags.getInitializationTag(),
                "WorkManager is initialized."
            )

            // Delayed work needs WorkManager, so it runs only after getInstance returns without
            // throwing.
            state.coreLifecycle.drainDelayed()
        } catch (e: Exception) {
            // The count starts at 0, so there are at most three attempts: two failures schedule
            // retries, and the third failure logs the error. Each retry waits two one-second
            // delays.
            if (state.retryCount < 2) {
                state.retryCount++

                TaskExecutors.scheduleDefault(CoreState.retryDelay, InitRetryTask(state))
            } else {
                SdkLogger.error(
                    CoreLogTags.getSdkTag(),
                    CoreLogTags.getInitializationTag(),
                    "WorkManager is needed by Example library but is not initialized. It's probably because you have disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider"
                )
            }
        }
    }
}

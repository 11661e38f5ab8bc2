/*
 * Callback that enqueues a one-time config fetch only when userIdProvider.shouldFetchConfig()
 * returns true; otherwise it does nothing.
 */
package ir.tapsell.core

import ir.tapsell.core.tasks.ConfigFetchTask

class ConfigFetchScheduler(
    private val scheduler: CoreComponents,
) : () -> Unit {
    override fun invoke() {
        scheduler.run {
            if (userIdProvider.shouldFetchConfig()) {
                taskScheduler.run {
                    schedule(ConfigFetchTask.OneTimeConfigFetchSpec)
                }
            }
        }
    }
}

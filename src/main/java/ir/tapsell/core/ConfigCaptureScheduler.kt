/*
 * Runs as a no-argument callback that schedules the periodic config fetch at the configured
 * interval, or cancels that task by name when config updates are disabled.
 */
package ir.tapsell.core

import ir.tapsell.core.tasks.ConfigFetchTask

class ConfigCaptureScheduler(
    private val components: CoreComponents,
) : () -> Unit {
    override fun invoke() {
        components.run {
            // The flag is read on each invoke, so turning updates off takes effect the next time
            // this runs.
            if (sdkConfig.isConfigUpdateEnabled()) {
                taskScheduler.run {
                    schedule(
                        ConfigFetchTask.PeriodicConfigFetchSpec(sdkConfig.getConfigUpdateInterval()),
                    )
                }
            } else {
                taskScheduler.run {
                    cancel("tapsell_config_fetch_task")
                }
            }
        }
    }
}

/*
 * When invoked, brings the periodic billboard config fetch in line with the fetcher's config. If
 * configUpdateEnabled is true, it schedules the fetch at configUpdateInterval, which defaults to
 * one day. Otherwise it cancels the task by its id.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.core.utils.common.Clock

internal class ConfigCaptureScheduler (
    private val fetcher:BillboardConfigFetcher
): () -> Unit {
    
    override fun invoke() {
        if (fetcher.billboardConfig.getBoolean("configUpdateEnabled", false)) {
            val interval = fetcher.billboardConfig.getDuration(
                "configUpdateInterval",
                Clock.days(1L)
            )
            fetcher.taskScheduler.schedule(
                BillboardConfigFetchTask.PeriodicConfigFetchOptions(interval),
            )
        } else {
            // A missing flag counts as false, so it also lands here and stops any earlier periodic
            // schedule.
            fetcher.taskScheduler.cancel("billboard_config_fetch_task")
        }
    }
}

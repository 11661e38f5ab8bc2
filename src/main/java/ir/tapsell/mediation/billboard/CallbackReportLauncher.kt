/*
 * A (Boolean) -> Unit that schedules the callback report poster task through the queue's scheduler
 * whatever value it receives.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask

class CallbackReportLauncher(
    val taskScheduler: CallbackReportQueue
) : (Boolean) -> Unit {
    /**
     * The result flag is not read.
     */
    override fun invoke(result: Boolean) {
        taskScheduler.taskScheduler.schedule(
            CallbackReportPosterTask.ReportPosterOptions
        )
    }
}

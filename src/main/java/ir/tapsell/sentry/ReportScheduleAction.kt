/*
 * Schedules the periodic report task when the sentryReportEnabled setting is on, and cancels it by
 * name otherwise.
 */
package ir.tapsell.sentry

import ir.tapsell.sentry.tasks.SentryReportTask
import ir.tapsell.core.utils.common.durationOf

internal class ReportScheduleAction(
    private val reporter: SentryReporter,
) : () -> Unit {
    override fun invoke() {
        // Off by default. When it is on, the interval falls back to durationOf(7L) if
        // sentryReportInterval is not set.
        if (reporter.config.sdkConfig.getBoolean(
                "sentryReportEnabled",
                false
            )
        )
            reporter.taskScheduler.schedule(
                task = SentryReportTask.Interval(interval = reporter.config.sdkConfig.getDuration(
                    "sentryReportInterval",
                    durationOf(7L)
                ))
            )
        else reporter.taskScheduler.cancel("tapsell_sentry_report")
    }
}

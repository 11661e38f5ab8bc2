package ir.tapsell.sentry

import scheduler.ReportSender

internal class ReportCountUpdater(
    private val reporter: SentryReporter,
    val task: ReportSender,
) : (Any) -> Unit {
    /**
     * The persisted count is raised before sending, so it grows even if the send fails.
     */
    override fun invoke(it: Any) {
        val sentryReportCountValue = reporter.reportCount + 1
        reporter.reportCount = sentryReportCountValue

        task.flush()
    }
}

package ir.tapsell.sentry

import scheduler.ReportSender

internal class ReportCountUpdater(
    private val reporter: SentryReporter,
    val task: ReportSender,
) : (Any) -> Unit {
    /**
     * Runs once the report was sent: the persisted count is raised, then the run succeeds.
     */
    override fun invoke(it: Any) {
        val sentryReportCountValue = reporter.reportCount + 1
        reporter.reportCount = sentryReportCountValue

        task.succeed()
    }
}

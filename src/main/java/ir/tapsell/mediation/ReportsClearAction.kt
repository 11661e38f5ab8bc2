package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import retry.RetryCallback

internal class ReportsClearAction(
    private val reporter: ReportManager,
    private val reports: List<Report>,
    private val callback: RetryCallback,
    private val retryCount: Int
) : () -> Unit {
    override fun invoke() {
        // Sent reports are removed from storage before their chunk is reported as succeeded.
        reporter.reportStorage.removeAll(reports)
        callback.succeeded(retryCount)
    }
}

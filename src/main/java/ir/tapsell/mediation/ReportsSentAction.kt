/*
 * After reports are sent, logs an info message with a count for each report type. It then runs the
 * ReportsClearAction, which removes those reports from storage.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.MediationLogTags as LogTags

import ir.tapsell.mediation.report.Report
import logging.TapsellLogger as logger

internal class ReportsSentAction(
    private val reports: List<Report>,
    private val onSent: ReportsClearAction
) : () -> Unit {
    override fun invoke() {
        // Counts are keyed by the class simpleName, so two Fill reports and one Refill report give
        // Fill=2 and Refill=1.
        logger.info(
            LogTags.mediator,
            LogTags.report,
            "Reports were successfully sent.",
            // Number of sent reports per report type
            "Count" to reports.groupBy { it::class.simpleName }.mapValues { (_, r) -> r.size }
        )
        onSent()
    }
}

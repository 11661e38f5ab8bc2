/*
 * Turns a Boolean send result into a report-sender outcome. True marks the send as succeeded.
 * False logs a debug line and asks the sender to schedule a retry.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger
import scheduler.ReportSender

class CallbackReportResultHandler(
    val reportSender: ReportSender
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            reportSender.succeed()
        } else {
            TapsellLogger.debug(
                BillboardTags.BILLBOARD_TAG,
                BillboardTags.CALLBACK_TAG,
                "Scheduling a retry for sending callback reports due to failure."
            )
            reportSender.scheduleRetry()
        }
    }
}

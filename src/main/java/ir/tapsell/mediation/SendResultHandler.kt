/*
 * Passes the Boolean result of a report send on to the ReportSender: true marks the send as
 * succeeded, and false logs a warning and asks the sender to schedule a retry.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.MediationLogTags as LogTags

import logging.TapsellLogger as logger
import scheduler.ReportSender

internal class SendResultHandler(private val sender: ReportSender) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        when (success) {
            // Success ends the run; only a failure schedules a retry.
            true -> sender.succeed()
            false -> {
                logger.warning(
                    LogTags.mediator,
                    LogTags.report,
                    "Scheduling a retry for sending reports due to failure."
                )
                sender.scheduleRetry()
            }
        }
    }
}

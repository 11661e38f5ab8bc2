package ir.tapsell.mediation

import logging.TapsellLogger as logger
import task.ReportSender

internal class SendResultHandler(private val sender: ReportSender) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        when (success) {
            // Success calls send again; only a failure schedules a retry instead.
            true -> sender.send()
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

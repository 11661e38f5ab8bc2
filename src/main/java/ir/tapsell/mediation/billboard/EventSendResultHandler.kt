/*
 * Turns the result of an event send into a ReportSender call. Success marks the send as succeeded;
 * failure logs and asks for a retry.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger
import scheduler.ReportSender

internal class EventSendResultHandler(private val sender: ReportSender) :
    (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success)
            sender.succeed()
        else {
            TapsellLogger.info(
                BillboardTags.BILLBOARD_TAG,
                BillboardTags.EVENT_TAG,
                "Scheduling a retry for sending ad events due to failure."
            )
            sender.scheduleRetry()
        }
    }
}

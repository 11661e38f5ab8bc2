/*
 * Error callback for the default waterfall fetch: it logs the throwable and reports the task as
 * failed in every case.
 */
package ir.tapsell.mediation

import logging.TapsellLogger
import scheduler.ReportSender

class DefaultWaterfallsErrorAction(private val callback: ReportSender) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        TapsellLogger.log.error(
            MediationLogTags.getMediatorTag(),
            MediationLogTags.getWaterfallTag(),
            "Error trying to fetch default waterfalls",
            error
        )
        callback.fail()
    }

}

/*
 * Error callback for one zone's waterfall fetch: it logs the throwable tagged with the zone id,
 * then reports the task as failed without touching stored waterfalls.
 */
package ir.tapsell.mediation

import logging.TapsellLogger
import scheduler.ReportSender

class ZoneWaterfallErrorAction(
    private val zoneId: String,
    private val callback: ReportSender
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        TapsellLogger.log.error(
            MediationLogTags.getMediatorTag(),
            MediationLogTags.getWaterfallTag(),
            "Error trying to fetch zoneId waterfall",
            error,
            "zoneId" to zoneId
        )
        callback.fail()
    }

}

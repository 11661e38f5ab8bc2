/*
 * Success callback for the default waterfall fetch: it logs the zone count, stores the defaults
 * and reports success.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import logging.TapsellLogger
import scheduler.ReportSender

class DefaultWaterfallsCapturedAction(
    private val mediator: MediatorState,
    private val callback: ReportSender
) : (Map<String, Waterfall>) -> Unit {

    override fun invoke(defaultWaterfall: Map<String, Waterfall>) {
        TapsellLogger.log.info(
            MediationLogTags.getMediatorTag(),
            MediationLogTags.getWaterfallTag(),
            "Default waterfall was captured for all zones",
            "ZoneCount" to defaultWaterfall.size
        )
        // Defaults only fill zones with no stored waterfall, so a waterfall already stored for a
        // zone is kept.
        defaultWaterfall.forEach { (zoneId, waterfall) ->
            if (!mediator.waterfallStorage.containsKey(zoneId))
                mediator.waterfallStorage[zoneId] = waterfall
        }
        callback.succeed()
    }

}

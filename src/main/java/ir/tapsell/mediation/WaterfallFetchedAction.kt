/*
 * Success callback for a zone's waterfall fetch: it logs the ad networks in it, saves it for the
 * zone, releases waiting consumers and reports success.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import logging.TapsellLogger
import scheduler.ReportSender

class WaterfallFetchedAction(
    private val zoneId: String,
    private val mediator: MediatorState,
    private val callback: ReportSender
) :
    (Waterfall) -> Unit {
    override fun invoke(newWaterfall: Waterfall) {
        TapsellLogger.log.info(
            MediationLogTags.getMediatorTag(), MediationLogTags.getWaterfallTag(),
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to newWaterfall.adNetworkConfigs.map { it.adNetwork }
        )
        mediator.waterfallStorage[zoneId] = newWaterfall
        // Saving before draining lets each queued WaterfallCacheConsumer read the new waterfall
        // from storage.
        mediator.cachedWaterfalls[zoneId]?.drain()
        callback.succeed()
    }

}

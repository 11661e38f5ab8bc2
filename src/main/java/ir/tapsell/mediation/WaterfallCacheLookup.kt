/*
 * Serves a waterfall request for a zone. It hands over the stored waterfall at once if there is
 * one, otherwise queues a consumer for when one is fetched. In both cases it posts a waterfall
 * update request.
 */
package ir.tapsell.mediation

import logging.TapsellLogger
import utils.TaskQueue

class WaterfallCacheLookup(
    private val mediator: MediatorState,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, Any?>?,
    private val callback: WaterfallListener
) : () -> Unit {

    override operator fun invoke() {
        val waterfall = mediator.waterfallStorage.get(zoneId)
        // On a miss, the also block queues the consumer. WaterfallFetchedAction drains that queue
        // after saving the new waterfall.
        waterfall?.let { callback.onWaterfall(it) }
            ?: TapsellLogger.log.warn(
                MediationLogTags.getMediatorTag(),
                MediationLogTags.getWaterfallTag(),
                "No waterfall was available in cache for requested zone id",
                "zoneId" to zoneId,
                "requestId" to requestId
            ).also {
                // Add a callback to be invoked when a waterfall is fetched
                mediator.cachedWaterfalls.getOrPut(zoneId) { TaskQueue() }
                    .enqueue(
                        WaterfallCacheConsumer(
                            mediator,
                            zoneId,
                            callback
                        )
                    )
            }
        // The update runs even on a cache hit, so a newly fetched waterfall can replace the stored
        // one for later requests.
        mediator.coreLifecycle.postImmediate(
            WaterfallUpdateRequestAction(
                mediator,
                zoneId,
                requestId,
                requestParams
            )
        )
    }

}

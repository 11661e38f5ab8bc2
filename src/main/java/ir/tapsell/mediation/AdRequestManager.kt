/*
 * Coalesces ad requests per zone. The first call for a zone puts a new waiter in the map,
 * debounces it by the configured duration and launches a collector. Every call, whether first or
 * not, then emits true into that zone's waiter.
 */
package ir.tapsell.mediation

import app.ads.AdRequestManager as RequestHandler
import app.runtime.SdkConfig
import logging.TapsellLogger as logger
import signal.MutableSignal as AdStateWaiter
import ir.tapsell.core.utils.common.millis

class AdRequestManager(
    val requestHandler: RequestHandler,
    val tapsellConfig: SdkConfig
) {
    private val pendingRequests: MutableMap<String, AdStateWaiter<Boolean>> = mutableMapOf()

    /**
     * Debounces requests per zone: repeated calls within "adRequestDebounceTime" (default 300 ms)
     * lead to a single callback.
     */
    fun requestAd(zoneId: String, callback: (Boolean) -> Unit) {

        logger.debug(MediationLogTags.mediatorTag, MediationLogTags.requestTag, "Ad request was invoked.",
            Pair("ZoneId", zoneId)
        )

        if (!pendingRequests.containsKey(zoneId)) {

            pendingRequests[zoneId] = AdStateWaiter()

            pendingRequests[zoneId]?.debounce(
                tapsellConfig.getDuration(
                    "adRequestDebounceTime",
                    millis(300)
                )
            )?.launch {

                // Removed before the callback, so a request made from inside the callback opens a
                // new window. Only the callback passed by the call that opened the window runs.
                pendingRequests.remove(zoneId)

                callback(it)
            }
        }

        pendingRequests[zoneId]?.emit(true)
    }

}

/*
 * Debounces ad show calls per zone id: every call emits true into a waiter kept for that zone, and
 * the debounced value reaches the listener.
 */
package ir.tapsell.mediation

import logging.TapsellLogger
import app.runtime.SdkConfig
import signal.MutableSignal as AdStateWaiter
import ir.tapsell.mediation.AdRepository as AdShowController
import ir.tapsell.core.utils.common.Clock as TimeUtils
import java.util.LinkedHashMap

class AdShowDebouncer(
    val showHandler: AdShowController,
    val tapsellConfig: SdkConfig
) {

    val debounceMap: LinkedHashMap<String, AdStateWaiter<Boolean>> = LinkedHashMap()

    fun show(
        zoneId: String,
        listener: (Boolean) -> Unit
    ) {
        TapsellLogger.log.debug(
            MediationLogTags.getMediatorTag(),
            MediationLogTags.getShowTag(),
            "Ad show was invoked."
        )

        // Only the first call of a burst creates the waiter and wires its listener. Listeners
        // passed while the entry exists are ignored.
        if (!debounceMap.containsKey(zoneId)) {
            debounceMap[zoneId] = AdStateWaiter()
            // The wait comes from config key adShowDebounceTime, 300 ms by default. Removing the
            // entry on emit lets the next call for the zone start fresh.
            debounceMap[zoneId]?.debounce(
                tapsellConfig.getDuration("adShowDebounceTime", TimeUtils.millis(300L))
            )?.let { action ->
                action.launch(onNext = { value: Boolean ->
                    debounceMap.remove(zoneId)
                    listener(value)
                })
            }
        }

        debounceMap[zoneId]?.emit(true)

    }


}

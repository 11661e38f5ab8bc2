/*
 * Shared state for the waterfall actions. It holds scheduler, config and lifecycle references, a
 * persistent per-zone waterfall map, and per-zone queues.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import app.runtime.SdkConfig
import app.runtime.TapsellStorage
import app.runtime.TaskQueues
import scheduler.TaskScheduler
import utils.TaskQueue
import java.util.LinkedHashMap

class MediatorState(
    val coreLifecycle: TaskQueues,
    val waterfallManager: WaterfallManager,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: MediatorLifecycle,
    val tapsellConfig: SdkConfig,
    storage: TapsellStorage
) {

    // Declare the persistent storage, waterfalls
    val waterfallStorage = storage.storedMap("ad-waterfall", Waterfall::class.java) as MutableMap<String, Waterfall>

    /**
     * For each zone, a queue of callbacks waiting for a fetched waterfall. WaterfallCacheLookup
     * fills it and WaterfallFetchedAction drains it.
     */
    val cachedWaterfalls: LinkedHashMap<String, TaskQueue> = LinkedHashMap()

}

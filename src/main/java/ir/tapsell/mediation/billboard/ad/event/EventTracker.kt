package ir.tapsell.mediation.billboard.ad.event

import clock.DeviceTimeProvider
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.billboard.AdEventHub
import ir.tapsell.mediation.billboard.AdViewRegistry
import ir.tapsell.mediation.billboard.BillboardConfig
import ir.tapsell.mediation.billboard.BillboardRepository
import ir.tapsell.mediation.billboard.BillboardTags
import logging.LogLevel
import logging.LogTag as Tag
import logging.TapsellLogger
import app.runtime.TapsellStorage
import scheduling.TaskScheduler
import signals.AdStateWaiter
import com.squareup.moshi.Types

/**
 * Keeps ad events in storage under "billboard-ad-events", dropping duplicates and capping how many
 * are pending.
 */
class EventTracker(
    private val taskScheduler: TaskScheduler,
    private val networkCourier: BillboardRepository,
    private val billboardConfig: BillboardConfig,
    private val adStateNotifier: AdEventHub,
    private val onboardAdsHolder: AdViewRegistry,
    deviceTimeProvider: DeviceTimeProvider,
    moshi: MoshiConverter,
    storage: TapsellStorage
) {
    /**
     * Adapters are built on first use, not at construction.
     */
    private val eventListAdapter = lazy {
        val eventListType = Types.newParameterizedType(
            List::class.java, Event::class.java
        )
        moshi.adapterForType(eventListType)
    }
    private val eventAdapter = lazy {moshi.adapter(Event::class.java)}
    private val eventStorage = storage.storedList("billboard-ad-events", Event::class.java)
    private val changeNotifier = AdStateWaiter()

    fun recordEvent(event: Event) {
        // An event equal to a stored one is only logged, so repeated records keep a single copy.
        if (eventStorage.contains(event)) {
            TapsellLogger.warn(
                BillboardTags.BILLBOARD_TAG,
                BillboardTags.EVENT_TAG,
                "Duplicate ad event was provided",
                "event" to eventAdapter.value.i(event)
            )
        } else {
            // At the limit (default 1500) all pending events are discarded, not only the oldest;
            // clearing before the add keeps the new event, leaving size 1.
            if (eventStorage.size >= billboardConfig.getInt("maxStoredEventsCount", 1500)) {
                TapsellLogger.warn(
                    BillboardTags.BILLBOARD_TAG,
                    BillboardTags.EVENT_TAG,
                    "Too many events are already pending. The storage will be wiped out."
                )
                eventStorage.clear()
            }

            TapsellLogger.newEntry().message("New event was provided")
                .withTag(Tag.of(BillboardTags.BILLBOARD_TAG), Tag.of(BillboardTags.EVENT_TAG))
                .withData("event", eventAdapter.value.i(event))
                .level(LogLevel.TRACE)
                .log()
            eventStorage.add(event)
            // Signals only after the event is stored.
            changeNotifier.accept(true)
        }
    }
}

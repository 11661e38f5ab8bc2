/*
 * Keeps a queue of pending ad events in storage. Each recorded event is checked against the stored
 * list, added if new, and announced through changeNotifier so waiters learn that a new event is
 * pending. The list is capped by the maxStoredEventsCount config value, and reaching the cap wipes
 * every pending event before the new one is added. Moshi adapters are built lazily, and the
 * single-event one is used here only for log output.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.AdStateWaiter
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
import scheduler.TaskScheduler
import com.squareup.moshi.Types

class EventTracker(
    val taskScheduler: TaskScheduler,
    val networkCourier: BillboardRepository,
    val billboardConfig: BillboardConfig,
    val adStateNotifier: AdEventHub,
    val onboardAdsHolder: AdViewRegistry,
    moshi: MoshiConverter,
    storage: TapsellStorage
) {
    val eventListAdapter = lazy {
        val eventListType = Types.newParameterizedType(
            List::class.java, Event::class.java
        )
        moshi.adapterForType<List<Event>>(eventListType)
    }
    private val eventAdapter = lazy {moshi.adapter(Event::class.java)}
    /**
     * Backed by storage under the name billboard-ad-events and holds the events still pending.
     */
    val eventStorage = storage.storedList("billboard-ad-events", Event::class.java)
    val changeNotifier = AdStateWaiter<Boolean>()

    fun recordEvent(event: Event) {
        // Relies on Event equality. A duplicate is only logged, never added, and never triggers
        // the wipe below.
        if (eventStorage.contains(event)) {
            TapsellLogger.warn(
                BillboardTags.BILLBOARD_TAG,
                BillboardTags.EVENT_TAG,
                "Duplicate ad event was provided",
                "event" to eventAdapter.value.toJson(event)
            )
        } else {
            // The cap defaults to 1500. With 1500 events pending, a new event clears all of them
            // and leaves the size at 1 after the add.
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
                .withData("event", eventAdapter.value.toJson(event))
                .level(LogLevel.TRACE)
                .log()
            eventStorage.add(event)
            // Fires only after the add, so a listener woken by it finds the new event already in
            // storage.
            changeNotifier.fire(true)
        }
    }
}

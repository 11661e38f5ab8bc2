/*
 * Lazily builds the shared EventTracker on first read of eventManager. The session config, event
 * hub and ad holder are reused from their holders, or created and registered when absent; the
 * scheduler, storage and Moshi converter come from the core component.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.event.EventTracker

internal object AdEventProvider {
    lateinit var instance: EventTracker
    val eventManager: EventTracker
        get() {
            if (!::instance.isInitialized) {
                instance = EventTracker(
                    BillboardHandlerHolder.coreComponent.taskScheduler,
                    ComponentProvider2.getInstance(),
                    (BillboardSessionHolder.getInstance() ?: BillboardConfig(
                        BillboardHandlerHolder.coreComponent.tapsellStorage,
                        BillboardHandlerHolder.coreComponent.moshiConverter
                    )
                        .also { BillboardSessionHolder.setInstance(it) }),
                    BillboardCallbackHolder.getInstance() ?: AdEventHub()
                        .also { BillboardCallbackHolder.setInstance(it) },
                    BillboardAdHolder.getInstance()
                        ?: BillboardAnalyticsHolder.getInstance().holder
                            .also { BillboardAdHolder.setInstance(it) },
                    BillboardHandlerHolder.coreComponent.moshiConverter,
                    BillboardHandlerHolder.coreComponent.tapsellStorage
                )
            }
            return instance
        }
}

/*
 * Lazily builds one shared CallbackDispatcher on first read of callbackManager. Each dependency
 * comes from its holder; when a holder is empty, the object is created and stored there so later
 * readers reuse it.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

internal object AdCallbackProvider {
    lateinit var instance: CallbackDispatcher
    val callbackManager: CallbackDispatcher
        get() {
            if (!::instance.isInitialized) {
                instance = CallbackDispatcher(
                    BillboardCallbackHolder.getInstance() ?: AdEventHub().also {
                        BillboardCallbackHolder.setInstance(it)
                    },
                    BillboardLoaderHolder.getInstance() ?: ElementStateNotifier(
                        BillboardCallbackHolder.getInstance() ?: AdEventHub()
                            .also { BillboardCallbackHolder.setInstance(it) }
                    ).also {
                        BillboardLoaderHolder.setInstance(it)
                    },
                    BillboardAdHolder.getInstance()
                        ?: BillboardAnalyticsHolder.getInstance().holder
                            .also { BillboardAdHolder.setInstance(it) },
                    BillboardProvider.getTimingManager(),
                    BillboardHandlerHolder.coreComponent.taskScheduler
                )
            }
            return instance
        }
}

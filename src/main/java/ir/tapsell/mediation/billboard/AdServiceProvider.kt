/*
 * Lazily builds and caches one CallbackReportQueue, taking its scheduler, Moshi converter and
 * storage from the core component. The BillboardSession comes from its holder, or is created from
 * the same storage and converter and stored back there.
 */
package ir.tapsell.mediation.billboard

internal object AdServiceProvider {
    private var instance: CallbackReportQueue? = null
    fun getInstance(): CallbackReportQueue {
        return instance ?: CallbackReportQueue(
            taskScheduler = BillboardHandlerHolder.coreComponent.taskScheduler,
            networkCourier = ComponentProvider2.getInstance(),
            billboardConfig = BillboardSessionHolder.instance ?: BillboardSession(
                BillboardHandlerHolder.coreComponent.tapsellStorage,
                BillboardHandlerHolder.coreComponent.moshiConverter,
            ).also { BillboardSessionHolder.instance = it },
            moshi = BillboardHandlerHolder.coreComponent.moshiConverter,
            storage = BillboardHandlerHolder.coreComponent.tapsellStorage,
        ).also { instance = it }
    }
}

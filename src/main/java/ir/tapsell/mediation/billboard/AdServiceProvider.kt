package ir.tapsell.mediation.billboard

internal object AdServiceProvider {
    private var instance: CallbackReportQueue? = null
    /**
     * Built on first call and cached. The BillboardSession is taken from BillboardSessionHolder,
     * and is created and stored there only if that holder is empty.
     */
    fun getInstance(): CallbackReportQueue {
        return instance ?: CallbackReportQueue(
            taskScheduler = BillboardHandlerHolder.coreComponent.taskScheduler,
            store = ComponentProvider2.getInstance(),
            config = BillboardSessionHolder.instance ?: BillboardSession(
                BillboardHandlerHolder.coreComponent.tapsellStorage,
                BillboardHandlerHolder.coreComponent.moshiConverter,
            ).also { BillboardSessionHolder.instance = it },
            moshiLoader = BillboardHandlerHolder.coreComponent.moshiConverter,
            tapsellStorage = BillboardHandlerHolder.coreComponent.tapsellStorage,
        ).also { instance = it }
    }
}

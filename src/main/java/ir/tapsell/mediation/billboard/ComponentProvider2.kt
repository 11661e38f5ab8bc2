/*
 * Builds the shared BillboardRepository on the first call and returns that same instance
 * afterwards. It wires the repository from the core component held by BillboardHandlerHolder.
 */
package ir.tapsell.mediation.billboard

/**
 * Lazily creates and holds the shared [BillboardRepository].
 */
internal object ComponentProvider2 {
    private var instance: BillboardRepository? = null

    fun getInstance(): BillboardRepository {
        if (instance == null) {
            val elementFactory = ElementFactory
            // BillboardHandlerHolder.coreComponent must be set before the first call; if it is
            // null, the !! throws a NullPointerException.
            val coreComponent = BillboardHandlerHolder.coreComponent!!
            val adsService = coreComponent.apiClient()
            // An existing session config is reused; a new one is built from storage and Moshi only
            // when none is set.
            if (BillboardSessionHolder.instance == null)
                BillboardSessionHolder.instance = BillboardConfig(coreComponent.tapsellStorage(), coreComponent.moshi())
            val config = BillboardSessionHolder.instance!!
            val moshi = coreComponent.moshi()
            val httpTransport = coreComponent.httpTransport()
            instance = BillboardRepository(elementFactory, adsService, config, moshi, httpTransport)
        }

        return instance!!
    }
}

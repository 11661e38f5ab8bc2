/*
 * Lazily builds one AdRepository and caches it for later calls. Any shared singleton that is
 * missing is created in dependency order first. The request-state chain runs from AdStateCache to
 * AdStateStorage to AdFillInfoStore. The lifecycle feeds AdNetworkRegistry, the image loader uses
 * the core context, and the report handler comes from its provider.
 */
package ir.tapsell.mediation

import app.image.ImageLoader as NativeLayoutInflater
import ir.tapsell.mediation.ApiHolder as AdStateStorageHolder
import ir.tapsell.mediation.GatewayHolder as SessionLogTags
import ir.tapsell.mediation.ReportHolder as AdStateCacheHolder
import ir.tapsell.mediation.RequestManager as AdStateCache
import ir.tapsell.mediation.RequestStateRegistry as AdStateStorage

internal object AdShowControllerHolder {
    private var instance: AdRepository? = null
    fun getInstance(): AdRepository {
        instance?.let {
            return it
        }

        // Inner objects are built first because each constructor takes the one below it. Existing
        // instances are reused, so a store that is already set keeps whatever storage it was built
        // with.
        if (ConnectivityHolder.instance == null) {
            if (AdStateStorageHolder.instance == null) {
                if (AdStateCacheHolder.instance == null) {
                    AdStateCacheHolder.instance = AdStateCache()
                }
                AdStateStorageHolder.instance = AdStateStorage(AdStateCacheHolder.instance!!)
            }
            ConnectivityHolder.instance = AdFillInfoStore(AdStateStorageHolder.instance!!)
        }
        val adInfoUseCase = ConnectivityHolder.instance!!

        // This is the same ClockHolder registry that AdNetworkConfigManagerHolder uses, so both
        // objects share one AdNetworkRegistry.
        if (ClockHolder.instance == null) {
            if (ConsentHolder.instance == null) {
                ConsentHolder.instance = MediatorLifecycle()
            }
            ClockHolder.instance = AdNetworkRegistry(ConsentHolder.instance!!)
        }
        val networkConfigManager = ClockHolder.instance!!

        // Created once from the core component's context and then reused.
        if (ImageLoaderHolder.instance == null) {
            ImageLoaderHolder.instance = NativeLayoutInflater(SessionLogTags.coreComponent.context)
        }
        val loaderUseCase = ImageLoaderHolder.instance!!

        val showReportHandler = ReportHandlerProvider.getReportHandler()

        val adRepository = AdRepository(
            adInfoUseCase,
            networkConfigManager,
            loaderUseCase,
            showReportHandler
        )

        instance = adRepository
        return adRepository
    }

}

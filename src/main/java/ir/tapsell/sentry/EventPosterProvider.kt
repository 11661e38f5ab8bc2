/*
 * Lazily creates one EventPoster from the core component and caches it. Its MemoryInfoCollector,
 * NetworkCourier and SentryConfigStore come from their holders when present. Otherwise each is
 * built and stored there, so SentryReporterProvider later reuses the same SentryConfigStore.
 */
package ir.tapsell.sentry

internal object EventPosterProvider {
    private var instance: EventPoster? = null

    val poster: EventPoster
        get() {
            if (instance == null) {
                // CoreComponentHolder.coreComponent must be ready at first access. The
                // NetworkCourier built here has no client yet, and one must be assigned before any
                // event is posted.
                instance = EventPoster(
                    CoreComponentHolder.coreComponent.context,
                    CoreComponentHolder.coreComponent.googleServicesHelper,
                    CoreComponentHolder.coreComponent.deviceInfoHelper,
                    BannerAdapterHolder.instance ?: MemoryInfoCollector(
                        CoreComponentHolder.coreComponent.context,
                        CoreComponentHolder.coreComponent.deviceInfoHelper
                    ).also { BannerAdapterHolder.instance = it },
                    CoreComponentHolder.coreComponent.deviceIdHelper,
                    CoreComponentHolder.coreComponent.applicationInfo,
                    NetworkCourierHolder.instance ?: NetworkCourier(
                        moshi = CoreComponentHolder.coreComponent.moshi,
                        serviceGenerator = CoreComponentHolder.coreComponent.httpTransport,
                    ).also { NetworkCourierHolder.instance = it },
                    SentryConfigStoreHolder.instance
                        ?: SentryConfigStore(
                            CoreComponentHolder.coreComponent.sdkConfig
                        ).also { SentryConfigStoreHolder.instance = it }
                ).also { instance = it }
            }
            return instance!!
        }
}

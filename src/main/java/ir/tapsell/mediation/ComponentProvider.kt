package ir.tapsell.mediation

import components.AdSdkComponent
import ir.tapsell.clock.TapsellClock
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.unity.UnityGateway

/**
 * Each getter builds its object on first call, stores it in a holder, and returns the stored
 * instance afterwards.
 */
internal class ComponentProvider : AdSdkComponent {
    /**
     * Constructor arguments are read only on the first call; later calls return the held instance
     * unchanged.
     */
    override fun getAdManager(): AdShowDebouncer {
        return (SessionHolder.instance ?: AdShowDebouncer(
            AdShowControllerHolder.adShowController,
            GatewayHolder.coreComponent.sdkConfigSource
        ).apply {
            SessionHolder.instance = this
        })
    }

    override fun getCacheManager(): AdNetworkRegistry {
        // The MediatorLifecycle in ConsentHolder is shared with getSessionManager and
        // getAdRequestManager, and whichever runs first creates it.
        return (ClockHolder.instance ?: AdNetworkRegistry(
            ConsentHolder.instance ?: MediatorLifecycle().apply {
                ConsentHolder.instance = this
            }
        ).apply {
            ClockHolder.instance = this
        })
    }

    fun getClock(): TapsellClock {
        return GatewayHolder.clockComponent.clock
    }

    /**
     * Gets the same MediatorLifecycle as getSessionManager, creating and storing it if none exists
     * yet.
     */
    override fun getAdRequestManager(): MediatorState {
        return (ViewHolder.instance ?: MediatorState(
            GatewayHolder.coreComponent.taskQueues,
            WaterfallManagerProvider.waterfallManager,
            GatewayHolder.coreComponent.taskScheduler,
            ConsentHolder.instance ?: MediatorLifecycle().apply {
                ConsentHolder.instance = this
            },
            GatewayHolder.coreComponent.sdkConfigSource,
            GatewayHolder.coreComponent.tapsellStorage
        ).apply {
            ViewHolder.instance = this
        })
    }

    override fun getSessionManager(): MediatorLifecycle {
        return (ConsentHolder.instance ?: MediatorLifecycle().apply {
            ConsentHolder.instance = this
        })
    }

    /**
     * Objects taken from providers are not stored in a holder here.
     */
    override fun getReportManager(): ReportManager {
        return ReportHandlerProvider.reportHandler
    }

    override fun getSettingsManager(): ConsentDependencies {
        return ConsentDependenciesProvider.consentDependencies
    }

    override fun getConfigManager(): AdRequestManager {
        return (AdShowHolder.instance ?: AdRequestManager(
            RequestHandlerProvider.getRequestHandler(),
            GatewayHolder.coreComponent.sdkConfigSource
        ).apply {
            AdShowHolder.instance = this
        })
    }

    fun getMoshi(): MoshiConverter {
        return GatewayHolder.coreComponent.moshiConverter
    }

    /**
     * Built inner-first: RequestManager, then RequestStateRegistry, then AdFillInfoStore, each
     * kept in its own holder for reuse.
     */
    fun getNetworkService(): AdFillInfoStore {
        return (ConnectivityHolder.instance ?: AdFillInfoStore(
            ApiHolder.instance ?: RequestStateRegistry(
                ReportHolder.instance ?: RequestManager().apply {
                    ReportHolder.instance = this
                }
            ).apply {
                ApiHolder.instance = this
            }
        ).apply {
            ConnectivityHolder.instance = this
        })
    }

    /**
     * ApplicationKeyProvider is cached in DialogHolder before ManifestReaderHolder is built and
     * cached.
     */
    fun getDeviceService(): ManifestReaderHolder {
        return (AdRequestHolder.instance
            ?: ManifestReaderHolder(
                DialogHolder.instance
                    ?: ApplicationKeyProvider(GatewayHolder.coreComponent.applicationInfo).apply {
                        DialogHolder.instance = this
                    }).apply { AdRequestHolder.instance = this })
    }

    fun getRepository(): TapsellProxySelector {
        return (SettingsHolder.instance ?: TapsellProxySelector(
            GatewayHolder.coreComponent.sdkConfigSource
        ).apply {
            SettingsHolder.instance = this
        })
    }

    /**
     * Uses getRepository, so it shares the held TapsellProxySelector instead of making its own.
     */
    fun getReporter(): MediationReportProvider {
        return (AdapterHolder.instance ?: MediationReportProvider(
            GatewayHolder.sentryComponent.reportProviderRegistry,
            ReportHandlerProvider.reportHandler,
            getRepository()
        ).apply {
            AdapterHolder.instance = this
        })
    }

    override fun getLogger(): AdNetworkConfigManager {
        return AdNetworkConfigManagerHolder.aNCFetcher
    }

    /**
     * The UnityGateway in UnityGatewayHolder is shared with getUnityAdapter.
     */
    override fun getUnityGateway(): DependencyHolder {
        return TimerHolder.instance ?: DependencyHolder(
            UnityGatewayHolder.instance ?: UnityGateway().apply {
                UnityGatewayHolder.instance = this
            },
            GatewayHolder.coreComponent.moshiConverter
        ).apply {
            TimerHolder.instance = this
        }
    }

    override fun getUnityAdapter(): UnityGateway {
        return (UnityGatewayHolder.instance ?: UnityGateway().apply {
            UnityGatewayHolder.instance = this
        })
    }


}

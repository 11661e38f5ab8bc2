/*
 * Builds the mediation objects on demand and caches each one in a static holder, so most getters
 * return the same instance after the first call. Each getter reads holder.instance first.
 * Otherwise it constructs the object, stores it via apply and returns it. Nested dependencies are
 * resolved through the same holders. For example, the MediatorLifecycle that adNetworkRegistry or
 * mediatorState creates is the one mediatorLifecycle later returns. Config, storage, Moshi, task
 * queues and the clock come from GatewayHolder components and are not cached here.
 */
package ir.tapsell.mediation

import mediator.AdSdkComponent
import ir.tapsell.mediation.MediationProxySelector as TapsellProxySelector
import ir.tapsell.clock.TapsellClock
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.unity.UnityGateway

internal class ComponentProvider : AdSdkComponent {
    /**
     * Holder names do not match their contents: SessionHolder stores this AdShowDebouncer.
     */
    override val adShowDebouncer: AdShowDebouncer get() {
        return (SessionHolder.instance ?: AdShowDebouncer(
            AdShowControllerHolder.getInstance(),
            GatewayHolder.coreComponent.sdkConfig
        ).apply {
            SessionHolder.instance = this
        })
    }

    /**
     * ClockHolder stores the registry, and its MediatorLifecycle comes from ConsentHolder, which
     * it shares with mediatorLifecycle() and mediatorState().
     */
    override fun adNetworkRegistry(): AdNetworkRegistry {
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
     * Cached in ViewHolder. The waterfall manager and the MediatorLifecycle are read only on the
     * first build.
     */
    override fun mediatorState(): MediatorState {
        return (ViewHolder.instance ?: MediatorState(
            GatewayHolder.coreComponent.taskQueues,
            WaterfallManagerProvider.getInstance(),
            GatewayHolder.coreComponent.taskScheduler,
            ConsentHolder.instance ?: MediatorLifecycle().apply {
                ConsentHolder.instance = this
            },
            GatewayHolder.coreComponent.sdkConfig,
            GatewayHolder.coreComponent.storage
        ).apply {
            ViewHolder.instance = this
        })
    }

    override fun mediatorLifecycle(): MediatorLifecycle {
        return (ConsentHolder.instance ?: MediatorLifecycle().apply {
            ConsentHolder.instance = this
        })
    }

    override fun reportManager(): ReportManager {
        return ReportHandlerProvider.getReportHandler()
    }

    override val consentDependencies: ConsentDependencies get() {
        return ConsentDependenciesProvider.getConsentDependencies()
    }

    override val requestManager: AdRequestManager get() {
        return (AdShowHolder.instance ?: AdRequestManager(
            RequestHandlerProvider.getRequestHandler(),
            GatewayHolder.coreComponent.sdkConfig
        ).apply {
            AdShowHolder.instance = this
        })
    }

    fun getMoshi(): MoshiConverter {
        return GatewayHolder.coreComponent.moshi
    }

    /**
     * The first call builds a chain: RequestManager (ReportHolder) feeds RequestStateRegistry
     * (ApiHolder), which feeds AdFillInfoStore (ConnectivityHolder). Any inner level that is
     * already cached is reused.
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
     * ApplicationKeyProvider, cached in DialogHolder, wraps the core application info and goes
     * into the ManifestReaderHolder cached in AdRequestHolder.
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
            GatewayHolder.coreComponent.sdkConfig
        ).apply {
            SettingsHolder.instance = this
        })
    }

    /**
     * Uses getRepository(), so it holds the same proxy selector that SettingsHolder caches.
     */
    fun getReporter(): MediationReportProvider {
        return (AdapterHolder.instance ?: MediationReportProvider(
            GatewayHolder.sentryComponent.reportProviderRegistry,
            ReportHandlerProvider.getReportHandler(),
            getRepository()
        ).apply {
            AdapterHolder.instance = this
        })
    }

    override fun adNetworkConfigManager(): AdNetworkConfigManager {
        return AdNetworkConfigManagerHolder.getInstance()
    }

    /**
     * Shares the UnityGateway in UnityGatewayHolder with activityHolder, so tracking and banner
     * display use one gateway object.
     */
    override val eventTracker: DependencyHolder get() {
        return TimerHolder.instance ?: DependencyHolder(
            UnityGatewayHolder.instance ?: UnityGateway().apply {
                UnityGatewayHolder.instance = this
            },
            GatewayHolder.coreComponent.moshi
        ).apply {
            TimerHolder.instance = this
        }
    }

    override val activityHolder: UnityGateway get() {
        return (UnityGatewayHolder.instance ?: UnityGateway().apply {
            UnityGatewayHolder.instance = this
        })
    }


}

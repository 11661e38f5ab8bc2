/*
 * Starts the mediation component in two phases. preInitialize looks up the core, sentry and
 * session components, publishes them through GatewayHolder, validates the app key from the
 * manifest and registers the mediator component; any missing piece throws and stops setup.
 * postInitialize then wires the long-running behaviour: the proxy selector, the reporter, clock
 * sync, lifecycle actions, and streams that store fills and buffer, post and retry reports. The
 * second phase depends on the first, since the providers it calls read the GatewayHolder
 * components.
 */
package ir.tapsell.mediation

import android.content.Context
import app.runtime.ComponentRegistry2 as ComponentRegistry
import core.CoreComponent
import components.ConsentProvider as SubComponent
import initializer.TapsellInitializer
import ir.tapsell.core.CoreLogTags
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.tasks.ReportPosterTask
import java.net.ProxySelector
import logging.TapsellLogger as logger
import mediator.AdSdkComponent
import ir.tapsell.mediation.AppIdInitializer as AppKeyRegistrar
import ir.tapsell.mediation.AdNetworkConfigManagerHolder as AdNetworkConfigManagerProvider
import ir.tapsell.mediation.GatewayHolder.clockComponent
import ir.tapsell.mediation.GatewayHolder.coreComponent
import ir.tapsell.mediation.GatewayHolder.sentryComponent
import ir.tapsell.mediation.FillReportHandler as ReportSentAction
import ir.tapsell.mediation.RefillReportHandler as ReportFailedAction
import ir.tapsell.mediation.ReportPostAction as ReportOnScheduleAction
import ir.tapsell.mediation.ReportRetryAction as ReportOnBulkAction
import sentry.SentryComponent
import session.SessionComponent
import ir.tapsell.core.utils.common.minutes

class MediatorInitializer : TapsellInitializer() {

    private lateinit var mediatorComponent: ComponentProvider

    /**
     * Null adapter descriptors are dropped, so only non-null ones become subcomponents.
     */
    override fun getSubComponents(): List<SubComponent> = AdapterRegistry.descriptors.filterNotNull()

    @Throws(ComponentNotAvailableException::class, TapsellManifestException::class)
    override fun preInitialize(context: Context) {
        val core = ComponentRegistry.getComponent<CoreComponent>(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")

        val sentry = ComponentRegistry.getComponent<SentryComponent>(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")

        val clock = ComponentRegistry.getComponent<SessionComponent>(SessionComponent::class.java)
            ?: throw ComponentNotAvailableException("Clock")

        // Published here so that providers such as ReportHandlerProvider, which read these fields
        // when first asked, find them set.
        coreComponent = core
        sentryComponent = sentry
        clockComponent = clock

        mediatorComponent = ComponentProvider()
        val appKey = ApplicationKeyProvider.getApplicationKey(mediatorComponent.getDeviceService().manifestReader)

        if (appKey == null) {
            logger.warn(CoreLogTags.tapsellTag, "Unable to find mediation app key in application manifest")

            throw TapsellManifestException("Unable to find mediation app key in application manifest")
        }

        // A key passes only as exactly 24 hex digits or as hex grouped 8-4-4-4-12. For example, a
        // 24-character key of 0-9 and a-f passes, while the same key with 23 characters, or with a
        // g in it, throws.
        if (appKey.isBlank() || (!appKey.matches(Regex("^[a-fA-F0-9]{24}$")) && !appKey.matches(
                Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$")
            )))
            {
            logger.warn(CoreLogTags.tapsellTag, "Invalid mediation app key provided in application manifest")
            throw TapsellManifestException("Invalid mediation app key provided in application manifest")
        }

        AppKeyRegistrar(appKey)

        val moshiHolder = mediatorComponent.getMoshi()
        moshiHolder.addOnUpdate(JsonTypeRegistrar)
        // Registered under the name Mediator only after the key has passed validation and the JSON
        // types have been added.
        ComponentRegistry.registerComponent("Mediator", AdSdkComponent::class.java, mediatorComponent)
        ComponentRegistry.setEnvironment("unity")

    }

    override fun postInitialize(context: Context) {
        val proxySelector = mediatorComponent.getRepository()
        proxySelector.tapsellConfig.observe(ProxyConfigLoader(proxySelector))
        // The proxy selector is installed only when the proxyEnabled flag is true and at least one
        // proxy is known; otherwise the JVM default stays in place.
        if (proxySelector.tapsellConfig.getBoolean("proxyEnabled", false) && !proxySelector.proxies.isEmpty()) {
            try {
                // The previous default is kept on the repository before it is replaced. Any
                // exception is logged rather than thrown, so startup goes on.
                proxySelector.defaultProxySelector = ProxySelector.getDefault()
                logger.debug(MediationLogTags.proxyTag, "Setting proxy selector.",
                    Pair("HasDefault", proxySelector.defaultProxySelector != null),
                    Pair("Proxies", proxySelector.proxies.toString())
                )
                ProxySelector.setDefault(proxySelector)
            } catch (e: Exception) {
                logger.error(MediationLogTags.proxyTag, "Error trying to set default proxy selector", e)
            }

        }

        val mediationReporter = mediatorComponent.getReporter()
        // The reporter registers itself with sentry as a provider, and the clock is synced before
        // the actions below are registered.
        mediationReporter.sentry.addProvider(mediationReporter)
        mediatorComponent.getClock().sync()

        val adNetworkConfigManager = AdNetworkConfigManagerProvider.getInstance()
        // A saved, non-empty set of enabled networks is applied at once, without waiting for the
        // refresh action registered next.
        if (!adNetworkConfigManager.enabledAdNetworksSetting.isEmpty()) {
            adNetworkConfigManager.updateAdNetworks(adNetworkConfigManager.enabledAdNetworksSetting)
        }
        val mediationLifecycle = adNetworkConfigManager.coreLifecycle
        mediationLifecycle.register(AdNetworksConfigRefreshAction(adNetworkConfigManager))

        val networkService = mediatorComponent.mediatorState()
        val lifecycle = networkService.coreLifecycle
        lifecycle.register(DefaultWaterfallsRequestAction(networkService))

        val adFillInfoStore = mediatorComponent.getNetworkService()
        val state = adFillInfoStore.requestStateHolder.requestStateHolder.filledAds
        state.launch(onNext = StoreFillInfoAction(adFillInfoStore))

        val reportManager = ReportHandlerProvider.getReportHandler()

        // Two independent buffers read the same report relay. One flushes by time, every 15
        // minutes by default; the other flushes by count, every 50 reports by default.
        val reportInterval = reportManager.reportRelay.bufferByTime(
            reportManager.tapsellConfig.getDuration(
                "mediationReportInterval",
                minutes(15)
            )
        )
        reportInterval.launch(onNext = ReportOnScheduleAction(reportManager))

        reportManager.reportRelay.bufferByCount(
            reportManager.tapsellConfig.getInt(
                "mediationReportBulkCount",
                50
            )
        ).launch(onNext = ReportOnBulkAction(reportManager))

        reportManager.requestStateHolder.requestStateHolder.finishedRequests.launch(onNext = ReportSentAction(reportManager))

        reportManager.requestStateHolder.requestStateHolder.refills.launch(onNext = ReportFailedAction(reportManager))

        // Reports already in storage are scheduled for posting right away instead of waiting for a
        // buffer to flush.
        if (reportManager.reportStorage.isNotEmpty()) {
            reportManager.taskScheduler.schedule(ReportPosterTask.ReportPosterSpec)
        }
    }
}

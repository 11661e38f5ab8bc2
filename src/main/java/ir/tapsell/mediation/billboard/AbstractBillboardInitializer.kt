/*
 * Sets up the Billboard ad network in two steps: buildComponent runs first and initialize then
 * reads the result through `component`. buildComponent requires the Sentry component, fills the
 * shared holders and returns a new BillboardComponent. initialize stores the application id and
 * schedules or cancels config fetches. It then attaches handlers to the ad state bus or notifier
 * of each part of that component, schedules posting of events and callback reports already in
 * storage, and reports success only at the very end.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdapterRegistry
import android.content.Context
import core.CoreComponent
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask
import ir.tapsell.mediation.billboard.tasks.EventPosterTask
import initialization.AdapterInitListener
import mediator.AdSdkComponent
import app.runtime.ComponentRegistry2
import sentry.SentryComponent
import ir.tapsell.core.utils.common.days
import ir.tapsell.core.utils.common.millis
import ir.tapsell.core.utils.common.seconds

/**
 * An abstract class that handles initialization and setup for Billboard ad network components.
 *
 * This class:
 * 1. Sets up core components and configurations
 * 2. Initializes tasks (config fetch, event posting, callback reporting)
 * 3. Sets up various listeners for ad lifecycle events
 * 4. Handles component registration
 */
internal abstract class AbstractBillboardInitializer : AdapterInitializer<BillboardComponent>() {

    override val adNetwork = AdNetwork.Tapsell

    override val componentType = BillboardComponent::class.java

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdapterInitListener) {
        // Set before any task is scheduled further down in this method.
        BillboardUrlHolder.applicationId = config.id

        val configHandler = component.session

        // Schedule config fetch task based on feature flag
        if (configHandler.config.getBoolean("configUpdateEnabled", false)) {
            val taskScheduler = configHandler.taskScheduler
            // configUpdateInterval falls back to one day; configUpdateEnabled itself defaults to
            // false, so the else branch runs when the config does not set it.
            val interval = configHandler.config.getDuration("configUpdateInterval", days(1L))
            taskScheduler.schedule(BillboardConfigFetchTask.PeriodicConfigFetchOptions(interval))
        } else {
            // With the flag off, any task registered under this name is cancelled, so a periodic
            // fetch scheduled while the flag was on does not keep running.
            configHandler.taskScheduler.cancel("billboard_config_fetch_task")
        }
        configHandler.coreLifecycle.register(ConfigFetchScheduler(configHandler))
        configHandler.config.observe(ConfigCaptureScheduler(configHandler))
        // Schedule one-time config fetch task
        configHandler.taskScheduler.schedule(BillboardConfigFetchTask.OneTimeConfigFetchOptions)

        // overlay's onboardAdsHolder is the registry of presenters by ad id; ShowFailureHandler
        // looks up failed ads in it, and it is also handed to AdContext below.
        val adSession = component.overlay
        // All bus listeners are registered before success is reported at the end of this
        // method.
        adSession.adStateBus.adRequests.observe(AdInitAction(adSession))
        adSession.adStateBus.dismissRequests.observe(PageDismissHandler(adSession))
        adSession.adStateBus.resumeRequests.observe(ResumeAdHandler(adSession))
        adSession.adStateBus.pauseRequests.observe(PauseAdAction(adSession))
        adSession.adStateBus.addFailedListener(ShowFailureHandler(adSession))
        adSession.adStateBus.addDestroyListener(AdDestroyAction(adSession))

        // The ad manager comes from BillboardAdManagerProvider rather than from component, so this
        // listener is attached to that provider's instance.
        val componentLoader = BillboardAdManagerProvider.getInstance()
        componentLoader.adStateNotifier.adRequests.observe(AdIdCallback(componentLoader))

        val taskScheduling = component.state
        taskScheduling.adStateBus.addDestroyListener(RemoveKeyAction(taskScheduling))

        val entryRemover = component.analyticsTimer
        entryRemover.adStateBus.addDestroyListener(EntryRemover(entryRemover))

        val notifier = AdContext(component.callbackProvider, adSession.onboardAdsHolder)
        notifier.adStateNotifier.addHiddenListener(RewardTrigger(notifier))

        val eventsHandler = component.eventBus
        val debounce = eventsHandler.changeNotifier
        val eventConfig = eventsHandler.billboardConfig
        // Change notifications pass through a debounce whose window is eventDebounceTime, 300 ms
        // by default, before EventPostAction runs.
        debounce.debounce(eventConfig.getDuration("eventDebounceTime", millis(300L))).observe(EventPostAction(eventsHandler))

        val eventState = eventsHandler.adStateNotifier
        eventState.adEvents.observe(ImpressionHandler(eventsHandler))
        eventState.addFailedListener(FailureEventReporter(eventsHandler))
        eventState.addClickListener(ClickEventReporter(eventsHandler))
        eventState.addHiddenListener(ClosureEventSender(eventsHandler))

        // Events already in storage get a poster task at once, with eventRequestRetryCount
        // retries, 2 by default; with storage empty nothing is scheduled.
        if (eventsHandler.eventStorage.isNotEmpty()) {
            val scheduler = eventsHandler.taskScheduler
            val retryConfig = eventsHandler.billboardConfig
            val retryCount = retryConfig.getInt("eventRequestRetryCount", 2)
            scheduler.schedule(EventPosterTask.Options(retryCount))
        }

        val callbackDispatcher = component.callbackDispatcher
        val callbackState = callbackDispatcher.adStateBus
        callbackState.adRequests.observe(OnboardAdShowHandler(callbackDispatcher))

        val reportQueue = component.adProvider
        val reportDebounce = reportQueue.flagSender
        val reportConfig = reportQueue.billboardConfig
        // Same pattern as for events: flag changes are debounced, here by
        // callbackReportDebounceTime, 3 seconds by default, before CallbackReportLauncher runs.
        reportDebounce.debounce(reportConfig.getDuration("callbackReportDebounceTime", seconds(3L))).observe(CallbackReportLauncher(reportQueue))

        // Reports already stored get a poster task now; with none stored nothing is scheduled.
        if (reportQueue.reportStorage.isNotEmpty()) {
            reportQueue.taskScheduler.schedule(CallbackReportPosterTask.ReportPosterOptions)
        }
        // Success is reported last, with the registry from the subclass; if anything above throws,
        // the listener is never called.
        listener.onSuccess(createAdapterRegistry())
    }

    /**
     * Creates the adapter registry for this ad network.
     *
     * @return The configured AdapterRegistry
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    /**
     * Builds and configures the BillboardComponent with all required dependencies.
     *
     * @param core The CoreComponent providing core functionality
     * @param mediator The AdSdkComponent for mediation
     * @return The configured BillboardComponent
     */
    @Throws(ComponentNotAvailableException::class)
    override fun buildComponent(core: CoreComponent, mediator: AdSdkComponent): BillboardComponent {
        // The looked-up Sentry component is only checked, not kept; when it is missing the
        // exception stops the build before any holder below is touched.
        ComponentRegistry2.getComponent(
            SentryComponent::class.java
        ) ?: throw ComponentNotAvailableException("Sentry")

        core.moshi.addOnUpdate(AdapterRegistrar)
        // BillboardComponentHolder.getInstance reads the core component from this holder, so it
        // has to be set here before that is first called.
        BillboardHandlerHolder.coreComponent = core
        // The config holder keeps an existing instance across calls, while the analytics and
        // settings holders below are replaced each time buildComponent runs.
        if(BillboardConfigHolder.instance == null) BillboardConfigHolder.instance = BillboardPresenterFactory()

        BillboardAnalyticsHolder.instance = BillboardAdHolder2(BillboardConfigHolder.instance!!)
        BillboardSettingsHolder.instance = BillboardNoOp()
        return BillboardComponentBridge(AppComponentProvider())
    }
}

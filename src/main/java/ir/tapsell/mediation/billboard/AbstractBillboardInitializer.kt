package ir.tapsell.mediation.billboard

import app.adapter.AdapterRegistry
import android.content.Context
import di.CoreComponent
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask
import ir.tapsell.mediation.billboard.tasks.EventPosterTask
import listeners.AdapterInitListener
import mediator.AdSdkComponent
import reactive.observe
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

    override val adNetwork = AdNetwork.Name.Tapsell

    override val componentType = BillboardComponent::class.java

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdapterInitListener) {
        // Stores the network config id globally before any tasks or listeners are set up.
        BaseConfig.id = config.id

        val configHandler = component.billboardContext()

        // Schedule config fetch task based on feature flag
        if (configHandler.config.getBoolean("configUpdateEnabled", false)) {
            val taskScheduler = configHandler.taskScheduler
            // Defaults to one day when the config holds no interval.
            val interval = configHandler.config.getDuration("configUpdateInterval", days(1L))
            taskScheduler.schedulePeriodicTask(BillboardConfigFetchTask.PeriodicConfigFetchOptions(interval))
        } else {
            // Cancelling by name stops a periodic fetch that was scheduled while the flag was on.
            configHandler.taskScheduler.cancelTask("billboard_config_fetch_task")
        }
        configHandler.taskQueues.addListener(BillboardConfigFetcher(configHandler))
        configHandler.config.addChangeListener(ConfigCaptureScheduler(configHandler))
        // Schedule one-time config fetch task
        configHandler.taskScheduler.scheduleTask(BillboardConfigFetchTask.OneTimeConfigFetchOptions.instance)

        val adSession = component.adSession()
        // All bus listeners are registered before onInitialized is reported at the end of this
        // method.
        adSession.adStateBus.adRequests.observe(onNext = AdRequestHandler(adSession))
        adSession.adStateBus.addLoadedListener(OnboardAdShowHandler(adSession))
        adSession.adStateBus.addShownListener(ResumeAdHandler(adSession))
        adSession.adStateBus.addClosedListener(PauseAdAction(adSession))
        adSession.adStateBus.addFailedListener(ShowFailureHandler(adSession))
        adSession.adStateBus.addDestroyListener(AdDestroyAction(adSession))

        val componentLoader = component.componentLoader()
        componentLoader.adStateBus.adRequests.observe(onNext = AdIdCallback(componentLoader))

        val taskScheduling = component.taskScheduling()
        taskScheduling.adStateBus.addDestroyListener(RemoveKeyAction(taskScheduling))

        val entryRemover = component.fullScreenAdHolder()
        entryRemover.adStateBus.addDestroyListener(EntryRemover(entryRemover))

        val notifier = component.notifier()
        notifier.adStateBus.addHiddenListener(BillboardListener(notifier))

        val eventsHandler = component.eventsHandler()
        val debounce = eventsHandler.eventRelay
        val eventConfig = eventsHandler.config
        // Events are batched, so a flush runs only after 300 ms with no new event, unless the
        // config sets another time.
        debounce.debounce(eventConfig.getDuration("eventDebounceTime", millis(300L))).observe(onNext = EventFlushAction(eventsHandler))

        val eventState = eventsHandler.adStateBus
        eventState.adEvents.observe(onNext = AdEventObserver(eventsHandler))
        eventState.addFailedListener(ShowFailureEventRecorder(eventsHandler))
        eventState.addClickListener(ClickEventRecorder(eventsHandler))
        eventState.addHiddenListener(HiddenEventRecorder(eventsHandler))

        // Events already pending at startup are posted now instead of waiting for a new event to
        // trigger the debounced flush. Retries default to 2.
        if (eventsHandler.pendingEvents.isNotEmpty()) {
            val scheduler = eventsHandler.taskScheduler
            val retryConfig = eventsHandler.config
            val retryCount = retryConfig.getInt("eventRequestRetryCount", 2)
            scheduler.scheduleTask(EventPosterTask.EventPosterOptions(retryCount))
        }

        val callbackDispatcher = component.callbackDispatcher()
        val callbackState = callbackDispatcher.adStateBus
        callbackState.adRequests.observe(onNext = CallbackRequestObserver(callbackDispatcher))

        val reportQueue = component.reportQueue()
        val reportDebounce = reportQueue.reportRelay
        val reportConfig = reportQueue.config
        // Reports use a longer default quiet period of 3 s before flushing.
        reportDebounce.debounce(reportConfig.getDuration("callbackReportDebounceTime", seconds(3L))).observe(onNext = CallbackReportFlushAction(reportQueue))

        // Reports already pending are posted now instead of waiting for the next flush.
        if (reportQueue.pendingReports.isNotEmpty()) {
            reportQueue.taskScheduler.scheduleTask(CallbackReportPosterTask.ReportPosterOptions.instance)
        }
        listener.onInitialized(createAdapterRegistry())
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
        // Fails fast when the Sentry component is absent; the returned component itself is not
        // used.
        ComponentRegistry2.instance.getComponent(
            SentryComponent::class.java
        ) ?: throw ComponentNotAvailableException("Sentry")

        // Registers the billboard JSON adapters on the shared Moshi instance before any components
        // are built.
        core.moshi().registerAdapters(BillboardMoshiAdapters.instance)
        // Must be set before BillboardComponentHolder.getInstance runs, because that method reads
        // coreComponent several times.
        AdNetworkInfo.coreComponent = core
        // Created only once; later builds reuse the existing holder.
        if(BillboardComponentHolderV2.instance == null) BillboardComponentHolderV2.instance = BillboardHandlerHolder()

        AdStateHolder.onboardAdsHolderWrapperModule = BillboardAdHolder2(BillboardComponentHolderV2.instance!!)
        BillboardSettingsHolder.imageLoaderModule = BillboardNoOp()
        return AppComponentProvider()
    }
}

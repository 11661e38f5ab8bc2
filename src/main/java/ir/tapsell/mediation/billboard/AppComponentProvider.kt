/*
 * Supplies the billboard module's components on demand: most getters check a static holder, build
 * the instance once from other components and the core component's context or Moshi converter, and
 * return the cached one on every later call. Some objects are built from others, so one getter can
 * trigger another, as drawer builds elementLayouter and elementClickHandler builds loader. The
 * AdEventHub from coreState is the common dependency passed to most of them. AdEventRelay,
 * StateBinder, ViewManager and the host dependency are each shared by several consumers through
 * one holder. The set methods inject shared instances into the element passed in rather than
 * returning anything.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.billboard.ad.event.EventTracker
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.mediation.UnityGatewayHolder

// Each shared instance is created on first use and cached in its holder.
internal class AppComponentProvider : BillboardComponentParts {

    /**
     * Delegates field injection of the activity to FullScreenAdInjector; nothing is cached here.
     */
    override fun bindActivity(activity: FullScreenAdActivity) {
        FullScreenAdInjector.injectDependencies(activity)
    }

    /**
     * Cached in BillboardLoggerHolder and built with the timing manager from BillboardProvider,
     * which is also what timingProvider reads; drawer depends on this, so the first drawer access
     * builds it too.
     */
    override val elementLayouter: ElementLayouter
        get() {
            if (BillboardLoggerHolder.instance == null) {
                BillboardLoggerHolder.instance = ElementLayouter(
                    BillboardHandlerHolder.coreComponent.context,
                    BillboardProvider.getTimingManager()
                )
            }
            return BillboardLoggerHolder.instance!!
        }

    /**
     * Not cached in this class; each read calls ServiceLocator.getInstance().
     */
    override fun billboardState(): ElementDependencies =
        ServiceLocator.getInstance()

    override val overlay: DrawerOnboardAdResolver
        get() {
            if (BillboardOverlayHolder.instance == null) {
                val context = BillboardHandlerHolder.coreComponent.context
                // Reading coreState here creates the shared AdEventHub if no earlier getter has
                // done so.
                val eventHub = coreState
                // The host dependency is copied from BillboardAnalyticsHolder once, then reused by
                // both overlay and player. A later change on the module is not picked up.
                if (HostDependencyHolder.instance == null) {
                    HostDependencyHolder.instance = BillboardAnalyticsHolder.instance.holder
                }
                BillboardOverlayHolder.instance = DrawerOnboardAdResolver(
                    context,
                    eventHub,
                    HostDependencyHolder.instance!!
                )
            }
            return BillboardOverlayHolder.instance!!
        }

    /**
     * Not cached here: each read returns whatever AdCallbackProvider.callbackManager yields at
     * that moment.
     */
    override val callbackDispatcher: CallbackDispatcher
        get() = AdCallbackProvider.callbackManager

    override val analyticsTimer: AdStateHolder
        get() {
            if (BillboardTimerHolder.instance == null) {
                BillboardTimerHolder.instance = AdStateHolder(coreState)
            }
            return BillboardTimerHolder.instance!!
        }

    /**
     * Depends on elementLayouter, so the first access may build two objects, and both are kept for
     * later calls.
     */
    override val drawer: BillboardLayoutHolder
        get() {
            if (BillboardEventHolder.instance == null) {
                BillboardEventHolder.instance = BillboardLayoutHolder(
                    BillboardHandlerHolder.coreComponent.context,
                    elementLayouter
                )
            }
            return BillboardEventHolder.instance!!
        }

    override val loader: ElementStateNotifier
        get() {
            if (BillboardLoaderHolder.instance == null) {
                BillboardLoaderHolder.instance = ElementStateNotifier(coreState)
            }
            return BillboardLoaderHolder.instance!!
        }

    override val eventBus: EventTracker
        get() = AdEventProvider.eventManager

    /**
     * Read fresh on every access from BillboardProvider, the same call elementLayouter was built
     * with.
     */
    override val timingProvider: TriggerDispatcher
        get() = BillboardProvider.getTimingManager()

    override val player: BillboardPlayer
        get() {
            if (BillboardPlayHolder.instance == null) {
                val eventHub = coreState
                // Same shared host dependency as overlay: whichever of overlay or player is built
                // first fills HostDependencyHolder, and the other reuses it.
                if (HostDependencyHolder.instance == null) {
                    HostDependencyHolder.instance = BillboardAnalyticsHolder.instance.holder
                }
                BillboardPlayHolder.instance = BillboardPlayer(
                    eventHub,
                    HostDependencyHolder.instance!!
                )
            }
            return BillboardPlayHolder.instance!!
        }

    override val scaleAdapter: AdElementStore
        get() {
            if (BillboardScaleHolder.instance == null) {
                BillboardScaleHolder.instance = AdElementStore(coreState)
            }
            return BillboardScaleHolder.instance!!
        }

    /**
     * Built with loader, so the first access also creates the ElementStateNotifier if it is
     * missing; both are given the same AdEventHub.
     */
    override val elementClickHandler: ElementClickHandler
        get() {
            if (BillboardElementFactoryHolder.instance == null) {
                BillboardElementFactoryHolder.instance = ElementClickHandler(
                    loader,
                    coreState
                )
            }
            return BillboardElementFactoryHolder.instance!!
        }

    override val frameProvider: ActiveAdRegistry
        get() {
            if (BillboardFrameHolder.instance == null) {
                BillboardFrameHolder.instance = ActiveAdRegistry(coreState)
            }
            return BillboardFrameHolder.instance!!
        }

    override val eventMap: BillboardEventMap
        get() {
            if (BillboardEventMapHolder.instance == null) {
                BillboardEventMapHolder.instance = BillboardEventMap()
            }
            return BillboardEventMapHolder.instance!!
        }

    /**
     * Only the ViewManager is injected here, the same one setAnimator and setEventListener hand
     * out, so all three element types report mutations to one notifier.
     */
    override fun setIcon(element: IconElement) {
        if (ViewManagerHolder.instance == null) {
            ViewManagerHolder.instance = ViewManager(coreState)
        }
        element.mutationNotifier = ViewManagerHolder.instance!!
    }

    /**
     * Video ads get both notifiers: the StateBinder shared with setStateHandler and setRenderer,
     * and the ViewManager shared with setIcon and setEventListener. Whichever setter runs first
     * creates each one.
     */
    override fun setAnimator(element: VideoBillboardAd) {
        if (StateBinderHolder.instance == null) {
            StateBinderHolder.instance = StateBinder(coreState)
        }
        element.lifecycleNotifier = StateBinderHolder.instance!!
        if (ViewManagerHolder.instance == null) {
            ViewManagerHolder.instance = ViewManager(coreState)
        }
        element.mutationNotifier = ViewManagerHolder.instance!!
    }

    override fun setStateHandler(progress: ProgressBillboard) {
        if (StateBinderHolder.instance == null) {
            StateBinderHolder.instance = StateBinder(coreState)
        }
        progress.progressNotifier = StateBinderHolder.instance!!
    }

    override fun setEventListener(element: WebBillboardElement) {
        if (ViewManagerHolder.instance == null) {
            ViewManagerHolder.instance = ViewManager(coreState)
        }
        element.mutationNotifier = ViewManagerHolder.instance!!
    }

    /**
     * Buttons and ProgressBillboard both receive the same StateBinder through a field named
     * progressNotifier.
     */
    override fun setRenderer(element: ButtonElement) {
        if (StateBinderHolder.instance == null) {
            StateBinderHolder.instance = StateBinder(coreState)
        }
        element.progressNotifier = StateBinderHolder.instance!!
    }

    /**
     * Uses the gateway in UnityGatewayHolder if one is set when the bridge is first built;
     * otherwise a new UnityGateway is created and not stored in that holder. The bridge is cached,
     * so a gateway set later is not picked up.
     */
    override val settings: BillboardUnityBridge
        get() {
            if (BillboardDrawHolder.instance == null) {
                BillboardDrawHolder.instance = BillboardUnityBridge(
                    UnityGatewayHolder.instance ?: UnityGateway(),
                    BillboardHandlerHolder.coreComponent.moshi
                )
            }
            return BillboardDrawHolder.instance!!
        }

    /**
     * Not cached here; every read returns the core component's converter, the same one settings
     * was built with.
     */
    override val moshi: MoshiConverter
        get() = BillboardHandlerHolder.coreComponent.moshi

    /**
     * The image loader comes from ImageLoaderProvider on each call rather than from a holder in
     * this class.
     */
    override fun setCallback(element: ImageBillboardAd) {
        element.imageLoader = ImageLoaderProvider.getImageLoader()
    }

    override val session: BillboardConfigFetcher
        get() = BillboardComponentHolder.getInstance()

    /**
     * Banner, interstitial and rewarded adapters are built from the same three parts, and they
     * share one AdEventRelay with nativeAdapter, created by whichever of the four is accessed
     * first.
     */
    override val bannerAdapter: BannerAdapter
        get() {
            if (BillboardCounterHolder.instance == null) {
                val requestDispatcher = ComponentProvider.getInstance()
                val locator = BillboardLocator.instance
                if (AdEventRelayHolder.instance == null) {
                    AdEventRelayHolder.instance = AdEventRelay(coreState)
                }
                BillboardCounterHolder.instance = BannerAdapter(
                    requestDispatcher,
                    locator,
                    AdEventRelayHolder.instance!!
                )
            }
            return BillboardCounterHolder.instance!!
        }

    override val state: AdStateStore
        get() {
            if (BillboardElementHolder.instance == null) {
                BillboardElementHolder.instance = AdStateStore(coreState)
            }
            return BillboardElementHolder.instance!!
        }

    /**
     * Uses the same shared AdEventRelay as the other adapters, but the argument order differs:
     * dependencies first and the request dispatcher last.
     */
    override val nativeAdapter: NativeAdHolder
        get() {
            if (BillboardStateHolder.instance == null) {
                val dependencies = AdDependenciesProvider.getInstance()
                if (AdEventRelayHolder.instance == null) {
                    AdEventRelayHolder.instance = AdEventRelay(coreState)
                }
                val eventRelay = AdEventRelayHolder.instance!!
                BillboardStateHolder.instance = NativeAdHolder(
                    dependencies,
                    eventRelay,
                    ComponentProvider.getInstance()
                )
            }
            return BillboardStateHolder.instance!!
        }

    override val interstitialAdapter: InterstitialAdAdapter
        get() {
            if (BillboardPlayerHolder.instance == null) {
                val requestDispatcher = ComponentProvider.getInstance()
                val locator = BillboardLocator.instance
                if (AdEventRelayHolder.instance == null) {
                    AdEventRelayHolder.instance = AdEventRelay(coreState)
                }
                BillboardPlayerHolder.instance = InterstitialAdAdapter(
                    requestDispatcher,
                    locator,
                    AdEventRelayHolder.instance!!
                )
            }
            return BillboardPlayerHolder.instance!!
        }

    override val adProvider: CallbackReportQueue
        get() = AdServiceProvider.getInstance()

    override val rewardedAdapter: RewardedAdAdapter
        get() {
            if (BillboardRouterHolder.instance == null) {
                val requestDispatcher = ComponentProvider.getInstance()
                val locator = BillboardLocator.instance
                if (AdEventRelayHolder.instance == null) {
                    AdEventRelayHolder.instance = AdEventRelay(coreState)
                }
                BillboardRouterHolder.instance = RewardedAdAdapter(
                    requestDispatcher,
                    locator,
                    AdEventRelayHolder.instance!!
                )
            }
            return BillboardRouterHolder.instance!!
        }

    /**
     * Exposes the shared hub through the interface; callbackProvider and coreState return the same
     * instance.
     */
    override val callbackProvider: AdEventHub
        get() = coreState

    /**
     * Not part of the interface, but every AdEventHub consumer in this class gets its hub through
     * this getter, so they all share the single hub in BillboardCallbackHolder.
     */
    val coreState: AdEventHub
        get() {
            if (BillboardCallbackHolder.instance == null) {
                BillboardCallbackHolder.instance = AdEventHub()
            }
            return BillboardCallbackHolder.instance!!
        }

    /**
     * Injects two fields into the task; the callback reporter comes from the same
     * AdServiceProvider.getInstance() call that adProvider uses.
     */
    override fun runCallbackTask(task: CallbackCallerTask) {
        task.networkCourier = ComponentProvider2.getInstance()
        task.callbackReporter = AdServiceProvider.getInstance()
    }
}

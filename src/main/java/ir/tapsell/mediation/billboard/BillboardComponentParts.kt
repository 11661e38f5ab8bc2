/*
 * Declares the parts and hooks that BillboardComponentBridge forwards one to one. A member added
 * to BillboardComponent therefore needs a matching member here and a forwarding line in the
 * bridge.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.billboard.ad.event.EventTracker
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask

/**
 * The billboard component's parts as Kotlin properties, which [AppComponentProvider] builds; Kotlin
 * cannot override [BillboardComponent]'s Java getters with properties, so [BillboardComponentBridge]
 * hands these parts out through that interface.
 */
internal interface BillboardComponentParts {
    val elementLayouter: ElementLayouter
    val overlay: DrawerOnboardAdResolver
    val callbackDispatcher: CallbackDispatcher
    val analyticsTimer: AdStateHolder
    val drawer: BillboardLayoutHolder
    val loader: ElementStateNotifier
    val eventBus: EventTracker
    val timingProvider: TriggerDispatcher
    val player: BillboardPlayer
    val scaleAdapter: AdElementStore
    val elementClickHandler: ElementClickHandler
    val frameProvider: ActiveAdRegistry
    val eventMap: BillboardEventMap
    val settings: BillboardUnityBridge
    val moshi: MoshiConverter
    val session: BillboardConfigFetcher
    val bannerAdapter: BannerAdapter
    val state: AdStateStore
    val nativeAdapter: NativeAdHolder
    val interstitialAdapter: InterstitialAdAdapter
    val adProvider: CallbackReportQueue
    val rewardedAdapter: RewardedAdAdapter
    val callbackProvider: AdEventHub
    /**
     * This is the only part declared as a function rather than a property, and the bridge calls it
     * on each billboardState() request.
     */
    fun billboardState(): ElementDependencies
    /**
     * FullScreenAdActivity calls this in onCreate and then reads its lateinit fields, starting
     * with onboardAdsHolder. An implementation that leaves one of those fields unset makes that
     * read throw UninitializedPropertyAccessException.
     */
    fun bindActivity(activity: FullScreenAdActivity)
    /**
     * Like bindActivity, the set methods and runCallbackTask receive an object that already exists
     * and return nothing, so they act on that object rather than hand out a part.
     */
    fun setIcon(element: IconElement)
    fun setAnimator(element: VideoBillboardAd)
    fun setStateHandler(progress: ProgressBillboard)
    fun setEventListener(element: WebBillboardElement)
    fun setRenderer(element: ButtonElement)
    fun setCallback(element: ImageBillboardAd)
    fun runCallbackTask(task: CallbackCallerTask)
}

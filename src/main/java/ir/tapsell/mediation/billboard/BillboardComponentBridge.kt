/*
 * Adapts the Kotlin-property parts of BillboardComponentParts to the getter-style
 * BillboardComponent interface by forwarding every call unchanged, and it holds no state of its
 * own. Each getter and each bind, set or run method goes straight to the member of parts with the
 * same role, so any caching, scoping or side effect comes from the parts implementation.
 * FullScreenAdActivity gets this component through ComponentRegistry2 and calls bindActivity
 * before it reads its lateinit fields, so parts.bindActivity is what fills those fields.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask

/**
 * The registered billboard component: answers each [BillboardComponent] call with the part that
 * [parts] builds.
 */
internal class BillboardComponentBridge(private val parts: BillboardComponentParts) : BillboardComponent {
    /**
     * Each getter reads the property again on every call, so whether callers share one instance
     * depends on how parts defines that property.
     */
    override fun getElementLayouter() = parts.elementLayouter
    override fun getOverlay() = parts.overlay
    override fun getCallbackDispatcher() = parts.callbackDispatcher
    override fun getAnalyticsTimer() = parts.analyticsTimer
    override fun getDrawer() = parts.drawer
    override fun getLoader() = parts.loader
    override fun getEventBus() = parts.eventBus
    override fun getTimingProvider() = parts.timingProvider
    override fun getPlayer() = parts.player
    override fun getScaleAdapter() = parts.scaleAdapter
    override fun getElementClickHandler() = parts.elementClickHandler
    override fun getFrameProvider() = parts.frameProvider
    override fun getEventMap() = parts.eventMap
    override fun getSettings() = parts.settings
    override fun getMoshi() = parts.moshi
    override fun getSession() = parts.session
    override fun getBannerAdapter() = parts.bannerAdapter
    override fun getState() = parts.state
    override fun getNativeAdapter() = parts.nativeAdapter
    override fun getInterstitialAdapter() = parts.interstitialAdapter
    override fun getAdProvider() = parts.adProvider
    override fun getRewardedAdapter() = parts.rewardedAdapter
    override fun getCallbackProvider() = parts.callbackProvider
    /**
     * This is forwarded as a call, not a stored value, so every billboardState() call reaches
     * parts.billboardState() again.
     */
    override fun billboardState() = parts.billboardState()
    override fun bindActivity(activity: FullScreenAdActivity) = parts.bindActivity(activity)
    override fun setIcon(element: IconElement) = parts.setIcon(element)
    override fun setAnimator(element: VideoBillboardAd) = parts.setAnimator(element)
    override fun setStateHandler(progress: ProgressBillboard) = parts.setStateHandler(progress)
    override fun setEventListener(element: WebBillboardElement) = parts.setEventListener(element)
    override fun setRenderer(element: ButtonElement) = parts.setRenderer(element)
    override fun setCallback(element: ImageBillboardAd) = parts.setCallback(element)
    override fun runCallbackTask(task: CallbackCallerTask) = parts.runCallbackTask(task)
}

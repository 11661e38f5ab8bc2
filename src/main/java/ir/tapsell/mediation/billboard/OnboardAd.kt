/*
 * Models a shown billboard ad as a sealed presenter that steps through the ad's pages inside a
 * container. attachView builds the layout that pages are drawn into, and BannerAd's drawPage then
 * draws the next page. Each drawn page attaches its elements and schedules its triggers,
 * completion and dismiss. When no page is left, the subclass's notifyDismiss is called. pageIndex
 * counts the pages drawn so far, so currentPage is the page at pageIndex - 1, or null before the
 * first draw. The event hub comes from the billboard component's callback provider.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.BannerSize2
import logging.TapsellLogger as Logger
import app.runtime.ComponentRegistry2 as ComponentRegistry
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

/** The presenter of a shown ad under the names its registry and subclasses give it. */
typealias AdPresenter = OnboardAd

sealed class OnboardAd(
    val ad: BillboardAd,
    val container: FrameLayout
) {
    var pageIndex = 0
    var adLayout: ConstraintLayout? = null
    /**
     * Construction throws TapsellException if the component registry has no BillboardComponent.
     */
    val billboard = ComponentRegistry.instance.getComponent(BillboardComponent::class.java)
        ?: throw TapsellException("Unable to find billboard component in onboard ad")
    val stateNotifier: AdEventHub = billboard.callbackProvider
    var state = LifecycleState.INITIATED

    abstract fun attachView(context: Context)

    abstract fun drawPage(context: Context)

    fun currentPage(): BillboardAd.AdPage? = if (pageIndex <= 0) null else ad.pages[pageIndex - 1]

    /*
     * Lays out the next page and marks the ad active; dismisses the ad when no page is left
     */
    fun drawNextPage() {
        // Only an INITIATED ad may draw; because the lambda throws itself, callers get
        // IllegalAdStateException rather than check's usual IllegalStateException.
        check(state == LifecycleState.INITIATED) {
            throw IllegalAdStateException("Received draw call for a $state ad")
        }
        // Example: with 2 pages and pageIndex 0, page 0 is drawn and pageIndex becomes 1; a second
        // call then fails the check because the state is ACTIVE.
        val page = if (pageIndex < ad.pages.size) ad.pages[pageIndex++] else null
        if (page != null) {
            val layout = adLayout
            layout?.setBackgroundColor(page.backgroundColor)
            page.layouter.attachElements(layout, page.elements)
            layout?.let { page.scheduleTriggers(it) }
            page.scheduleCompletion()
            page.scheduleDismiss()
            state = LifecycleState.ACTIVE
        } else {
            // With pageIndex still at 0, this branch means the ad has no pages at all.
            Logger.error(BillboardTags.BILLBOARD_TAG, BillboardTags.DRAW_TAG, "Received draw call but no page was found")
            notifyDismiss()
        }
    }

    abstract fun notifyDismiss()

    /**
     * False before the first draw; true only when some element of the current page reports being
     * visible.
     */
    fun isReadyToShow(context: Context) = currentPage()?.let { page ->
        page.elements.any { element -> element.isVisibleOnScreen(context) }
    } ?: false

    fun logInvalidState(adId: String) {
        Logger.warn(BillboardTags.BILLBOARD_TAG, BillboardTags.DRAW_TAG, "Ad `$adId` was called with an invalid state", "State" to state.name)
    }

    class AppOpenAd(ad: BillboardAd, container: FrameLayout) : FullScreenAdView(ad, container)

    class BannerAd(ad: BillboardAd, container: FrameLayout) : OnboardAd(ad, container) {

        val bannerSizes = billboard.frameProvider

        override fun drawPage(context: Context) {
            drawNextPage()
        }

        override fun notifyDismiss() {
            stateNotifier.destroyAd(ad.id)
        }

        override fun attachView(context: Context) {
            adLayout = ConstraintLayout(container.context).apply {
                id = View.generateViewId()
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            // Clears earlier content so the container holds only the newly sized frame.
            container.removeAllViews()

            val layout = FrameLayout(context).apply {

                // Falls back to BANNER_320_50 when the frame provider has no size for this ad's
                // id.
                val size = bannerSizes.activeAds[ad.id] ?: BannerSize2.BANNER_320_50

                layoutParams = FrameLayout.LayoutParams(
                    size.width.dpToPx(context),
                    size.height.dpToPx(context),
                    Gravity.CENTER
                )
            }

            layout.addView(adLayout)
            container.addView(layout)
        }
    }

    class RewardedAd(ad: BillboardAd, container: FrameLayout) : FullScreenAdView(ad, container)
    class InterstitialAd(ad: BillboardAd, container: FrameLayout) : FullScreenAdView(ad, container)
}

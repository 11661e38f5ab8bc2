/*
 * Moves an ACTIVE onboard ad, looked up by the invoked id, to its next page. If the last page is
 * already showing, it dismisses the ad instead. Before the next page is drawn, the old page's
 * view-hide listeners run, and its elements and pause-layout elements are released and detached.
 * The next page is then drawn with the same steps as OnboardAd.drawNextPage.
 */
package ir.tapsell.mediation.billboard

import android.view.View
import logging.TapsellLogger as Logger
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

internal class PageDismissHandler(val drawer: DrawerOnboardAdResolver) : (String) -> Unit {

    override fun invoke(it: String) {

        // An unknown id throws the resolver's IllegalAdStateException instead of being ignored.
        val onboard = drawer.onboardAdsHolder.adViews[it]
            ?: throw drawer.missingAdError("PageDismiss")
        check(onboard.state == LifecycleState.ACTIVE) {
            throw IllegalAdStateException("Received next page draw call for a ${onboard.state} ad")
        }
        val ad = onboard.ad

        // Example: with 3 pages and pageIndex 3 the last page is showing, so the hidden listeners
        // fire and notifyDismiss runs instead of drawing.
        if (ad.pages.size == onboard.pageIndex) {
            /*
            * If no more pages are available, dismiss the ad
            * */
            Logger.debug(BillboardTags.BILLBOARD_TAG, MediationLogTags.showTag, "Triggering ad dismiss")
            onboard.stateNotifier.hiddenListeners.fire(ad.id)
            onboard.notifyDismiss()
            return
        }

        onboard.currentPage()?.let { oldPage ->
            // The old page's own (view) timers are cancelled, so its completion or dismiss can
            // no longer fire once the next page is drawn.
            onboard.stateNotifier.viewHideListeners[oldPage.adId]?.forEach { hide -> hide() }
            // Elements that are already destroyed are only logged, so a repeated pass does not
            // release them twice.
            oldPage.elements.forEach { element ->
                if (element.state != AdElement.ElementState.DESTROYED) {
                    element.release()
                    element.state = AdElement.ElementState.DESTROYED
                    element.view?.visibility = View.GONE
                    element.view = null
                } else {
                    element.logInvalidState("Destroy")
                }
            }
            oldPage.pauseLayout?.elements?.forEach { element ->
                if (element.state != AdElement.ElementState.DESTROYED) {
                    element.release()
                    element.state = AdElement.ElementState.DESTROYED
                    element.view?.visibility = View.GONE
                    element.view = null
                } else {
                    element.logInvalidState("Destroy")
                }
            }
            oldPage.webView.layout = null
        }

        // page is null only when pageIndex already exceeds the page count; the state is still set
        // to ACTIVE below.
        val page = if (onboard.pageIndex < ad.pages.size) ad.pages[onboard.pageIndex++] else null
        page?.run {
            val layout = onboard.adLayout
            layout?.setBackgroundColor(backgroundColor)
            layouter.attachElements(layout, elements)
            layout?.let { scheduleTriggers(it) }
            scheduleCompletion()
            scheduleDismiss()
        }
        onboard.state = LifecycleState.ACTIVE
    }
}

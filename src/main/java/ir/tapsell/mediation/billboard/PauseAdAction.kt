package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger

internal class PauseAdAction(
    val session: DrawerOnboardAdResolver
) : (String) -> Unit {
    /**
     * If the ad id has no view, this throws the error built by the resolver's missingAdError.
     */
    override fun invoke(adId: String) {
        val adView = session.onboardAdsHolder.adViews[adId]
            ?: throw session.missingAdError("Pause")

        // Only an active view pauses now. In any other state the pause is logged as an invalid
        // call.
        if (adView.state == LifecycleState.ACTIVE) {
            adView.currentPage()?.also {
                val eventHub = it.controller
                TapsellLogger.trace(
                    BillboardTags.BILLBOARD_TAG,
                    MediationLogTags.showTag,
                    "Triggering page pause"
                )
                eventHub.adPauseListeners[it.adId]?.forEach { listener ->
                    listener.invoke()
                }
                // The page's own (view) timers stop as well, so no page trigger fires while paused.
                eventHub.viewPauseListeners[it.adId]?.forEach { listener ->
                    listener.invoke()
                }
                // Active elements pause and become PAUSED. Elements already ONSCREEN_PAUSED are
                // left alone, and any other state is reported as an invalid pause.
                it.elements.forEach { element ->
                    if (element.state == AdElement.ElementState.ACTIVE) {
                        element.pause()
                        element.state = AdElement.ElementState.PAUSED
                    } else if (element.state != AdElement.ElementState.ONSCREEN_PAUSED) {
                        element.logInvalidState("Pause")
                    }
                }
                // Elements of the pause layout, when there is one, get the same treatment.
                it.pauseLayout?.elements?.let { elements ->
                    elements.forEach { element ->
                        if (element.state == AdElement.ElementState.ACTIVE) {
                            element.pause()
                            element.state = AdElement.ElementState.PAUSED
                        } else if (element.state != AdElement.ElementState.ONSCREEN_PAUSED) {
                            element.logInvalidState("Pause")
                        }
                    }
                }
            }
            // Set even when the view has no current page.
            adView.state = LifecycleState.PAUSED
        } else {
            adView.logInvalidState(adId)
        }
    }
}

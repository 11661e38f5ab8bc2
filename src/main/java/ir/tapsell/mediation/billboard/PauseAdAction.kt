package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger

class PauseAdAction(
    val session: AdSession
) : (String) -> Unit {
    /**
     * If the ad id has no view, this throws the error built by AdSession.missingAdError.
     */
    override fun invoke(adId: String) {
        val adView = session.onboardAdsHolder.adViews[adId]
            ?: throw AdSession.missingAdError(session, "Pause")

        // Only an active view pauses now. In any other state the pause is stored as a pending
        // trigger.
        if (adView.state == AdViewState.ACTIVE) {
            adView.currentPage()?.also {
                val eventHub = it.controller
                TapsellLogger.trace(
                    BillboardTags.BILLBOARD_TAG,
                    MediationLogTags.showTag,
                    "Triggering page pause"
                )
                eventHub.pagePauseListeners[it.adId]?.forEach { listener ->
                    listener.invoke()
                }
                // Active elements pause and become PAUSED. Elements already ONSCREEN_PAUSED are
                // left alone, and any other state is reported as an invalid pause.
                it.elements.forEach { element ->
                    if (element.state == AdElement.State.ACTIVE) {
                        element.pause()
                        element.updateState(AdElement.State.PAUSED)
                    } else if (element.state != AdElement.State.ONSCREEN_PAUSED) {
                        element.reportInvalidAction("Pause")
                    }
                }
                // Elements of the pause layout, when there is one, get the same treatment.
                it.pauseLayout?.elements?.let { elements ->
                    elements.forEach { element ->
                        if (element.state == AdElement.State.ACTIVE) {
                            element.pause()
                            element.updateState(AdElement.State.PAUSED)
                        } else if (element.state != AdElement.State.ONSCREEN_PAUSED) {
                            element.reportInvalidAction("Pause")
                        }
                    }
                }
            }
            // Set even when the view has no current page.
            adView.state = AdViewState.PAUSED
        } else {
            adView.addPendingTrigger("Pause")
        }
    }
}

/*
 * Reports native ad events for one ad id to the controller's event tracker, deferring each call
 * through executeUrgent; there is no reward event.
 */
package ir.tapsell.mediation

import mediator.AdSdkComponent
import app.completion.CompletionState
import ir.tapsell.mediation.unity.AdShowCompletionData
import app.common.AdEventListener.NativeAdListener
import app.runtime.TaskExecutors.executeUrgent

/**
 * Same event mapping as AdShowCallbacks, for the NativeAdListener interface; AdViewLoadAction
 * uses it for ad views.
 */
internal class NativeAdCallbacks(private val controller: AdSdkComponent, private val adId: String) :
    NativeAdListener {
    override fun onAdImpression() {
        executeUrgent {
            controller.eventTracker.track("OnAdImpression", adId)
        }
    }

    /**
     * Errors skip the named-event path and go to trackError with the ad id and the message.
     */
    override fun onError(message: String) {
        executeUrgent {
            controller.eventTracker.trackError(adId, message)
        }
    }

    /**
     * Closing sends the tracker's conversion of an AdShowCompletionData with the id and the
     * completion state, so OnAdClosed carries both.
     */
    override fun onAdClosed(completionState: CompletionState) {
        executeUrgent {
            controller.eventTracker.track(
                "OnAdClosed",
                controller.eventTracker.convert(
                    AdShowCompletionData::class.java,
                    AdShowCompletionData(adId, completionState)
                )
            )
        }
    }

    override fun onAdClicked() {
        executeUrgent {
            controller.eventTracker.track("OnAdClicked", adId)
        }
    }
}

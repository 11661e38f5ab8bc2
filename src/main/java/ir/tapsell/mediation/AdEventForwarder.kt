/*
 * Relays ad display callbacks to the component's event tracker, running each report through the
 * default task executor. Impressions and clicks are tracked by event name with the ad id, and
 * errors go through trackError with the message.
 */
package ir.tapsell.mediation

import app.common.AdEventListener.AdShowListener
import app.completion.CompletionState
import mediator.AdSdkComponent
import ir.tapsell.mediation.unity.AdShowCompletionData
import app.runtime.TaskExecutors

class AdEventForwarder(
    private val ad: AdSdkComponent,
    private val adId: String,
) : AdShowListener {

    override fun onAdImpression() {
        TaskExecutors.executeDefault { ad.eventTracker.track("OnAdImpression", adId) }
    }

    override fun onError(message: String) {
        TaskExecutors.executeDefault { ad.eventTracker.trackError(adId, message) }
    }

    override fun onAdClosed(completionState: CompletionState) {
        TaskExecutors.executeDefault {
            val tracker = ad.eventTracker
            // A close event sends a converted AdShowCompletionData instead of the bare id, so the
            // event carries both the ad id and how the ad ended.
            tracker.track(
                "OnAdClosed", tracker.convert(
                    AdShowCompletionData::class.java,
                    AdShowCompletionData(adId, completionState)
                )
            )
        }
    }

    override fun onAdClicked() {
        TaskExecutors.executeDefault { ad.eventTracker.track("OnAdClicked", adId) }
    }
}

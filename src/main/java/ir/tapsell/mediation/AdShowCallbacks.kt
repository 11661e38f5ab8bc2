/*
 * Relays the show events of one non-rewarded ad to the controller's event tracker, mapping them as
 * the rewarded callbacks do but without a reward event; InterstitialShowAction passes it as the
 * listener. Each callback wraps its tracking call in executeUrgent.
 */
package ir.tapsell.mediation

import mediator.AdSdkComponent
import app.completion.CompletionState
import ir.tapsell.mediation.unity.AdShowCompletionData
import app.common.AdEventListener.AdShowListener
import app.runtime.TaskExecutors.executeUrgent

internal class AdShowCallbacks(private val controller: AdSdkComponent, private val adId: String) :
    AdShowListener {
    override fun onAdImpression() {
        executeUrgent {
            controller.eventTracker.track("OnAdImpression", adId)
        }
    }

    override fun onError(message: String) {
        executeUrgent {
            controller.eventTracker.trackError(adId, message)
        }
    }

    /**
     * OnAdClosed carries the tracker's conversion of an AdShowCompletionData holding the id and
     * the completion state, not the bare id.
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

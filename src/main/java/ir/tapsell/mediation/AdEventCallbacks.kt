/*
 * Relays rewarded-ad events for one ad id to the controller's event tracker, with each callback
 * posting its tracking call through executeUrgent rather than running it inline. Impression,
 * reward and click send the event name with the ad id, errors go to trackError with the message,
 * and closing sends a converted AdShowCompletionData.
 */
package ir.tapsell.mediation

import mediator.AdSdkComponent
import app.completion.CompletionState
import ir.tapsell.mediation.unity.AdShowCompletionData
import app.common.AdEventListener.RewardedListener
import app.runtime.TaskExecutors.executeUrgent

internal class AdEventCallbacks(private val controller: AdSdkComponent, private val adId: String) :
    RewardedListener {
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
     * Only this listener reports OnUserRewarded; AdShowCallbacks and NativeAdCallbacks have no
     * reward event.
     */
    override fun onUserRewarded() {
        executeUrgent {
            controller.eventTracker.track("OnUserRewarded", adId)
        }
    }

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

/*
 * Forwards impression, click and error callbacks for one ad id to the component's event tracker.
 * Each call is posted through TaskExecutors.executeDefault rather than tracked inline.
 */
package ir.tapsell.mediation

import mediator.AdSdkComponent
import app.common.AdEventListener.ImpressionListener
import app.runtime.TaskExecutors

class AdEventListener(private val component: AdSdkComponent, private val adId: String) :
    ImpressionListener {

    override fun onError(message: String) {
        TaskExecutors.executeDefault {
            // The tracker is read from component inside the task, so it is resolved when the task
            // runs.
            val gateway = component.eventTracker
            gateway.trackError(adId, message)
        }
    }

    /**
     * Clicks and impressions use track with fixed event names, while errors use trackError.
     */
    override fun onAdClicked() {
        TaskExecutors.executeDefault {
            component.eventTracker.track("OnAdClicked", adId)
        }
    }

    override fun onAdImpression() {
        TaskExecutors.executeDefault {
            component.eventTracker.track("OnAdImpression", adId)
        }
    }
}

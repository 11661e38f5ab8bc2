package ir.tapsell.mediation

import components.AdSdkComponent
import events.AdShowEvents
import app.runtime.TaskExecutors

/**
 * Forwards show events for one adId to the gateway, each through TaskExecutors.executeDefault.
 */
class AdEventListener(private val component: AdSdkComponent, private val adId: String) :
    AdShowEvents.Listener {

    override fun onAdError(message: String) {
        TaskExecutors.executeDefault {
            val gateway = component.getUnityGateway()
            gateway.sendFailedShow(adId, message)
        }
    }

    /**
     * Clicks and impressions use track with fixed event names, while errors use sendFailedShow.
     */
    override fun onAdClicked() {
        TaskExecutors.executeDefault {
            component.getUnityGateway().track("OnAdClicked", adId)
        }
    }

    override fun onAdImpression() {
        TaskExecutors.executeDefault {
            component.getUnityGateway().track("OnAdImpression", adId)
        }
    }
}

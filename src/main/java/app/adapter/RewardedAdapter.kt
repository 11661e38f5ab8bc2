package app.adapter

import android.app.Activity
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.common.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * A [BaseCourier] implementation which can request or show rewarded ads.
 */
public abstract class RewardedAdapter : BaseCourier {

    /**
     * @return [AdType.REWARDED]
     */
    public final override val type: AdType = AdType.REWARDED

    /**
     * Only requests for [AdType.REWARDED] are supported.
     * Any other request goes to [onUnsupportedRequest].
     */
    public final override fun requestAd(request: MediationAdRequest, activity: Activity?, listener: MediationListener) {
        (request as? MediationAdRequest.RewardedMediationRequest)?.let {
            // The safe cast means a request of another type never reaches this call.
            requestRewarded(it, activity, listener)
        } ?: onUnsupportedRequest()
    }

    /**
     * Called when the request is not of [AdType.REWARDED].
     */
    public open fun onUnsupportedRequest() {
        // Subclasses may override this, but the default reports the request as unsupported.
        BaseCourier.Errors.unsupportedRequest(this)
    }

    /**
     * Called to request a rewarded ad.
     */
    public abstract fun requestRewarded(request: MediationAdRequest.RewardedMediationRequest, activity: Activity?, listener: MediationListener)

    /**
     * Called to show a rewarded ad.
     */
    public abstract fun showRewarded(zoneId: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdListenerHolder.RewardListener)
}

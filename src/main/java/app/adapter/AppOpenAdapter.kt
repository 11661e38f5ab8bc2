package app.adapter

import android.app.Activity
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.common.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * A [BaseCourier] that can request and show app-open ads.
 */
public abstract class AppOpenAdapter : BaseCourier {

    public final override val type: AdType = AdType.APP_OPEN

    /**
     * Only an AppOpenMediationRequest reaches requestAppOpen; any other request goes to
     * onUnsupportedRequest.
     */
    public final override fun requestAd(request: MediationAdRequest, activity: Activity?, listener: MediationListener) {
        (request as? MediationAdRequest.AppOpenMediationRequest)?.let {
            requestAppOpen(it, activity, listener)
        } ?: onUnsupportedRequest()
    }

    /** Fails for requests that are not app-open requests. */
    public open fun onUnsupportedRequest() {
        BaseCourier.Errors.unsupportedRequest(this)
    }

    public abstract fun requestAppOpen(request: MediationAdRequest.AppOpenMediationRequest, activity: Activity?, listener: MediationListener)

    public abstract fun showAppOpen(zoneId: String, options: AdOptions.AppOpen?, activity: Activity, listener: AdListenerHolder.InterstitialCallback)
}

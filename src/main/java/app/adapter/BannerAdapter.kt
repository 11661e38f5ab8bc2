/*
 * Base for couriers that handle banner ads. The type is fixed to banner, and requestAd lets only
 * banner requests through to requestBanner, sending any other request to onUnsupportedRequest.
 * Subclasses supply the request, show the banner in a container for a zone, and destroy it by zone
 * id.
 */
package app.adapter

import android.app.Activity
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.common.AdType
import app.container.AdContainer
import ir.tapsell.mediation.adnetwork.AdOptions

public abstract class BannerAdapter : BaseCourier {

    /**
     * This is final, so AdapterRegistry.register can rely on every banner courier reporting
     * BANNER.
     */
    public final override val type: AdType = AdType.BANNER

    /**
     * The safe cast gives null for any other request kind, and then the elvis branch runs. Because
     * requestBanner returns Unit, that branch never runs after a successful call. The listener is
     * not called on the unsupported path.
     */
    public final override fun requestAd(request: MediationAdRequest, activity: Activity?, listener: MediationListener) {
        (request as? MediationAdRequest.BannerMediationRequest)?.let {
            requestBanner(it, activity, listener)
        } ?: onUnsupportedRequest()
    }

    /** Fails for requests that are not banner requests. */
    public open fun onUnsupportedRequest() {
        BaseCourier.Errors.unsupportedRequest(this)
    }

    public abstract fun requestBanner(request: MediationAdRequest.BannerMediationRequest, activity: Activity?, listener: MediationListener)

    /**
     * The show callback is the narrow AdCallback that BaseAdResponse.ImpressionAd implements.
     */
    public abstract fun showBanner(zoneId: String, container: AdContainer, options: AdOptions.Banner?, activity: Activity, listener: AdListenerHolder.AdCallback)

    public abstract fun destroy(zoneId: String)
}

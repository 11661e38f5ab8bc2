/*
 * Base for couriers that handle native ads. The type is fixed to native, and requestAd forwards
 * only native requests to requestNative, sending any other request to onUnsupportedRequest.
 * Subclasses load the ad, bind it into an AdView for a zone, and release it through destroy.
 */
package app.adapter

import android.app.Activity
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.common.AdType
import app.view.AdView
import ir.tapsell.mediation.adnetwork.AdOptions

public abstract class NativeAdapter : BaseCourier {

    /**
     * This is final, so AdapterRegistry.register accepts this courier only under NATIVE.
     */
    public final override val type: AdType = AdType.NATIVE

    /**
     * Other request kinds fail the safe cast and go to onUnsupportedRequest. Since requestNative
     * returns Unit, the elvis branch never follows a successful call.
     */
    public final override fun requestAd(request: MediationAdRequest, activity: Activity?, listener: MediationListener) {
        (request as? MediationAdRequest.NativeMediationRequest)?.let {
            requestNative(it, activity, listener)
        } ?: onUnsupportedRequest()
    }

    /** Fails for requests that are not native requests. */
    public open fun onUnsupportedRequest() {
        BaseCourier.Errors.unsupportedRequest(this)
    }

    public abstract fun requestNative(request: MediationAdRequest.NativeMediationRequest, activity: Activity?, listener: MediationListener)

    /**
     * The NativeListener passed here is what BaseAdResponse.NativeAd implements, so clicks,
     * impressions and closes reach reporting.
     */
    public abstract fun showNative(zoneId: String, view: AdView, options: AdOptions.Native?, activity: Activity, listener: AdListenerHolder.NativeListener)

    /**
     * Releases whatever the subclass holds for this zone id.
     */
    public abstract fun destroy(zoneId: String)
}

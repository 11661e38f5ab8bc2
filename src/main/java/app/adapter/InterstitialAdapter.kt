/*
 * Base for couriers that handle interstitial ads. The type is fixed to interstitial, and requestAd
 * passes only interstitial requests on to requestInterstitial; any other request goes to
 * onUnsupportedRequest. Subclasses provide loading and showing by zone id, and report show events
 * through an InterstitialCallback.
 */
package app.adapter

import android.app.Activity
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.common.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

public abstract class InterstitialAdapter : BaseCourier {

    /**
     * This is final, so registering the courier under any other type is always refused.
     */
    public final override val type: AdType = AdType.INTERSTITIAL

    /**
     * A failed safe cast yields null and runs the elvis branch. The Unit result of
     * requestInterstitial means a successful call never reaches it, and the listener is left
     * uncalled for other request kinds.
     */
    public final override fun requestAd(request: MediationAdRequest, activity: Activity?, listener: MediationListener) {
        (request as? MediationAdRequest.InterstitialMediationRequest)?.let {
            requestInterstitial(it, activity, listener)
        } ?: onUnsupportedRequest()
    }

    /** Fails for requests that are not interstitial requests. */
    public open fun onUnsupportedRequest() {
        BaseCourier.Errors.unsupportedRequest(this)
    }

    public abstract fun requestInterstitial(request: MediationAdRequest.InterstitialMediationRequest, activity: Activity?, listener: MediationListener)

    /**
     * InterstitialCallback is what BaseAdResponse.InterstitialAd implements, so close events carry
     * a completion state.
     */
    public abstract fun showInterstitial(zoneId: String, options: AdOptions.Interstitial?, activity: Activity, listener: AdListenerHolder.InterstitialCallback)
}

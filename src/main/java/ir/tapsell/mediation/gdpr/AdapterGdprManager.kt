package ir.tapsell.mediation.gdpr

import android.app.Activity
import component.AdNetworkComponent

/**
 * The base of an ad network's consent class, which the consent flow loads by name and hands the
 * user's consent.
 */
abstract class AdapterGdprManager<T : AdNetworkComponent> {
    abstract fun setUserConsent(activity: Activity?, consent: Boolean)

    /** Passes the consent the flow resolved to the network. */
    fun onRequestConsent(activity: Activity, consentGiven: Boolean) = setUserConsent(activity, consentGiven)
}

/*
 * Passes the user's GDPR consent choice to the MBridge SDK and logs it first.
 */
package ir.tapsell.mediation.adapter.mintegral.gdpr

import logging.TapsellLogger as Logger

import android.app.Activity
import android.content.Context

import com.mbridge.msdk.out.MBridgeSDKFactory

import ir.tapsell.mediation.adapter.mintegral.MintegralComponent
import ir.tapsell.mediation.adapter.mintegral.MintegralTags
import ir.tapsell.mediation.gdpr.AdapterGdprManager

class MintegralGdprManager(private val context: Context) :
    AdapterGdprManager<MintegralComponent>() {

    override fun setUserConsent(activity: Activity?, consent: Boolean) {
        Logger.instance.debug(MintegralTags.TAG, "setUserConsent: $consent")
        // The activity is used when one is given and the constructor's context otherwise, so a
        // null activity still reaches the SDK; consent true sends 1 and false sends 0.
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
            activity ?: context,
            if (consent)
                1
            else
                0
        )
    }
}

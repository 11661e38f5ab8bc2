package app.adapter

import android.app.Activity
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.common.AdType
import logging.TapsellLogger
import ir.tapsell.mediation.MediationLogTags

/**
 * An ad network's adapter for one ad type: the mediation asks it for ads through [requestAd] and
 * hears back through the [MediationListener], once per id of the request.
 */
interface BaseCourier {
    val type: AdType

    fun requestAd(request: MediationAdRequest, activity: Activity?, listener: MediationListener)

    object Errors {
        /** Logs a request the adapter cannot serve; the request then ends by its timeout. */
        fun unsupportedRequest(adapter: BaseCourier) {
            TapsellLogger.error(
                MediationLogTags.mediatorTag, MediationLogTags.adapterTag,
                "Adapter received a request of an unsupported type", "Adapter" to adapter::class.simpleName,
                "Type" to adapter.type
            )
        }
    }
}

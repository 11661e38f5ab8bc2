package ir.tapsell.mediation.billboard

import logging.TapsellLogger
import ir.tapsell.mediation.MediationLogTags

internal class DismissPageAction(private val adView: WebViewAdView2) :
    () -> Unit {
    override fun invoke() {
        val id = adView.adId
        val eventHub = adView.billboardComponent.callbackProvider
        TapsellLogger.debug(
            BillboardTags.BILLBOARD_TAG,
            MediationLogTags.showTag,
            "Triggering page dismiss"
        )
        // Dismissal goes through the page dismiss requests of the view's event hub, keyed by the
        // view's ad id.
        eventHub.dismissRequests.fire(id)
    }
}

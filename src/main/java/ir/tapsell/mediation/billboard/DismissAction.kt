package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger as SdkLogger

class DismissAction(val owner: WebViewAdView) : () -> Unit {
    /**
     * Takes the same dismissal path as AdPage.onDismiss, keyed by the owner's adId.
     */
    override fun invoke() {
        val adId = owner.adId
        val controller = owner.adEventHub
        SdkLogger.debug(BILLBOARD_TAG, MediationLogTags.triggerTag, "Triggering page dismiss")
        controller.pageDismisser.dismiss(adId)
    }
}

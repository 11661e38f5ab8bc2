/*
 * When invoked as a function, fires a dismiss request for the owner's adId through its billboard
 * component's callback controller, the same request AdPage sends on dismissal.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger as SdkLogger

internal class DismissAction(val owner: WebViewAdView) : () -> Unit {
    override fun invoke() {
        val adId = owner.adId
        val controller = owner.billboardComponent.callbackProvider
        SdkLogger.debug(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering page dismiss")
        controller.dismissRequests.fire(adId)
    }
}

package ir.tapsell.mediation.billboard.unity

import app.runtime.ComponentRegistry2
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.UnityLogTags
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.BillboardTags
import ir.tapsell.mediation.billboard.FailedAdInfo
import logging.TapsellLogger as Logger2
import utils.TaskQueue

/**
 * Unity-facing entry points. Every method returns without doing anything when adId is null, and
 * throws only when the billboard component cannot be obtained.
 */
object Billboard {

    /**
     * This method is used to notify Tapsell that a click event has been
     * triggered on an element (its child views) of a native ad view.
     *
     * This method takes two arguments, adId and tag:
     *  adId: The adId of the native ad view.
     *  tag: The unique tag of the element from which the click event was triggered.
     *
     * Throws [TapsellException] if the billboard component is not available.
     */
    @JvmStatic
    @Throws(TapsellException::class)
    fun onNativeAdClick(adId: String?, tag: String) {
        // A null adId returns before the component lookup, so no TapsellException is thrown in
        // that case.
        if (adId != null) {
            val billboardState = ComponentRegistry2.getComponent(BillboardComponent::class.java)?.billboardState()
                ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
            val showAdInfo = billboardState.onboardAdsHolder.adViews[adId]
            // Only the first page is searched. An unknown adId, a null ad or an ad with no pages
            // all lead to the error log below.
            showAdInfo?.ad?.pages?.firstOrNull()?.let { initialPage ->
                val element = initialPage.elements.firstOrNull { it.tag == tag }
                element?.let { matchingElement ->
                    billboardState.onClickNotifier.handleClick(billboardState.context, adId, tag, matchingElement.onClick)
                } ?: run {
                    Logger2.error(
                        BillboardTags.BILLBOARD_TAG, UnityLogTags.unityTag,
                        "Element click was triggered but no element was found with the provided tag.",
                        "tag" to tag
                    )
                }
            } ?: run {
                Logger2.error(
                    BillboardTags.BILLBOARD_TAG, UnityLogTags.unityTag,
                    "Element click was triggered but no onBoard ad was found with the provided id."
                )
            }
        }
    }

    /**
     * This method is used to notify Tapsell that an ad (native ad view) has been shown on the device screen.
     * * adId: The adId of the native ad view.
     *
     * Throws [TapsellException] if the billboard component is not available.
     */
    @JvmStatic
    @Throws(TapsellException::class)
    fun onNativeAdImpression(adId: String?) {
        if (adId != null) {
            val billboardState = ComponentRegistry2.getComponent(BillboardComponent::class.java)?.billboardState()
                ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
            // The impression is only reported once per ad id.
            val phaseImpressionNotifier = billboardState.stateNotifier.pendingRequests.getOrPut(adId, { TaskQueue() })
            // The queue is created on the first call, and drain marks it done after the publish, so
            // repeated calls for the same adId skip the publish.
            if (phaseImpressionNotifier.isDone().not()) {
                Logger2.debug(BillboardTags.BILLBOARD_TAG, MediationLogTags.showTag, "Triggering ad impression")
                billboardState.stateNotifier.impressionListeners.fire(adId)
            }
            phaseImpressionNotifier.drain()
        }
    }

    /**
     * Use this method notify Tapsell that an ad view has failed to show for some reason.
     * adId: The adId of the native ad view.
     * errorMessage: A short message which represents the failure.
     *
     * Throws [TapsellException] if the billboard component is not available.
     */
    @JvmStatic
    @Throws(TapsellException::class)
    fun onNativeAdImpressionFailure(adId: String?, errorMessage: String?) {
        if (adId != null) {
            val billboardState = ComponentRegistry2.getComponent(BillboardComponent::class.java)?.billboardState()
                ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
            // A null message is replaced so that FailedAdInfo always gets a non-null string.
            val errorMessageSafe = errorMessage ?: ""
            Logger2.debug(BillboardTags.BILLBOARD_TAG, MediationLogTags.showTag, "Triggering ad show failure")
            // Unlike impressions, failures are not limited to one per adId. Every call publishes.
            billboardState.stateNotifier.failedListeners.fire(FailedAdInfo(adId, errorMessageSafe))
        }
    }

}

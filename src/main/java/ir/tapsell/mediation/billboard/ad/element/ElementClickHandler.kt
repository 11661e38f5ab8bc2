/*
 * Turns a click on an ad element into events and, for external targets, into opening a URL. Each
 * click is logged, then its tag is fired to that ad's element-click observers, and only then is it
 * dispatched by its OnClick variant. Internal actions emit mute-toggle or dismiss requests keyed
 * by ad id. External clicks emit a ClickedAdInfo before the URL is launched. The two notifiers are
 * supplied at construction and shared with whatever listens on them.
 */
package ir.tapsell.mediation.billboard.ad.element

import android.content.Context
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.billboard.AdEventHub
import ir.tapsell.mediation.billboard.BillboardTags
import ir.tapsell.mediation.billboard.ClickedAdInfo
import ir.tapsell.mediation.billboard.ElementStateNotifier
import ir.tapsell.mediation.billboard.UrlLauncher
import logging.TapsellLogger as Logging
import ir.tapsell.mediation.billboard.forAd

public class ElementClickHandler(
    private val elementStateNotifier: ElementStateNotifier,
    private val adStateNotifier: AdEventHub
) {
    public fun handleClick(context: Context, adId: String, elementTag: String, onClick: OnClick) {
        Logging.logger.logWithData(
            BillboardTags.BILLBOARD_TAG,
            BillboardTags.DRAW_TAG,
            "Element clicked",
            "Tag" to elementTag,
            "OnClick" to onClick.type
        )
        // Notify observers of this ad's elements about the clicked tag
        elementStateNotifier.clickEvents.forAd(adId).fire(elementTag)
        // NO_ACTION still fires the element click event above, but nothing reaches the ad event
        // hub.
        when (onClick) {
            is OnClick.Internal -> when (onClick.action) {
                OnClick.Internal.InternalAction.MUTE -> {
                    Logging.logger.log(
                        BillboardTags.BILLBOARD_TAG,
                        MediationLogTags.SHOW_TAG,
                        "Triggering mute toggle"
                    )
                    adStateNotifier.muteToggleRequests.emit(adId)
                }
                OnClick.Internal.InternalAction.DISMISS -> {
                    Logging.logger.log(
                        BillboardTags.BILLBOARD_TAG,
                        MediationLogTags.SHOW_TAG,
                        "Triggering page dismiss"
                    )
                    adStateNotifier.dismissRequests.emit(adId)
                }
                OnClick.Internal.InternalAction.NO_ACTION -> Unit
            }
            is OnClick.External -> {
                Logging.logger.log(
                    BillboardTags.BILLBOARD_TAG,
                    MediationLogTags.SHOW_TAG,
                    "Triggering ad click"
                )
                // The click is emitted before the URL is opened, so it is already reported if
                // opening the URL throws.
                adStateNotifier.adClicks.emit(ClickedAdInfo(adId, elementTag))
                UrlLauncher.openUrl(
                    context = context,
                    rawUrl = onClick.url,
                )
            }
        }
    }
}

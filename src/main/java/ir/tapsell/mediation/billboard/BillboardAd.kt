/*
 * Models a billboard ad page and drives its timed behaviour: completion, a pause overlay, resume
 * and dismissal. Each AdPage takes its trigger scheduler, callback controller, element layouter
 * and drawer from the registered billboard component when it is constructed. The schedule methods
 * register callbacks with the trigger scheduler, keyed by adId. When a trigger fires, onPause dims
 * the page with an overlay that holds the pause elements and pauses ACTIVE elements, onResume
 * reverses both, and onDismiss fires a dismiss request. The overlay is cached in the drawer's
 * layout field, so later pauses reuse it instead of building another.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.runtime.ComponentRegistry2 as ComponentRegistry
import app.common.AdType
import ir.tapsell.core.CoreLogTags
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import logging.TapsellLogger as SdkLogger
import java.util.Objects
import kotlin.math.roundToInt

class BillboardAd(
    val id: String,
    val type: AdType,
    val pages: ArrayList<AdPage>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>,
) {
    class AdPage(
        val tag: String,
        val adId: String,
        val elements: ArrayList<AdElement>,
        val backgroundColor: Int,
        val dismissTime: TriggerTime?,
        val pauseLayout: PauseLayout?,
        val completeTime: TriggerTime
    ) {
        /**
         * The lookup runs when the page is constructed, so building an AdPage throws a
         * TapsellException if no billboard component is registered yet.
         */
        val component = ComponentRegistry.getComponent(BillboardComponent::class.java)
            ?: throw TapsellException("Unable to find billboard component in ad page")
        val triggerResolver = component.timingProvider
        val controller = component.callbackProvider
        val layouter = component.elementLayouter
        internal val webView = component.drawer

        /**
         * Set to true only by the completion trigger; nothing in this class resets it.
         */
        var completed = false

        private fun onCompleted() {
            SdkLogger.info(
                BILLBOARD_TAG,
                DRAW_TAG,
                "Ad page was completed.",
                "Tag" to tag
            )
            completed = true
        }

        /**
         * Registers the completion trigger for completeTime under this adId with the view trigger
         * source; completed flips only when that trigger fires.
         */
        fun scheduleCompletion() {
            triggerResolver.schedule(
                completeTime,
                adId,
                TriggerDispatcher.TriggerSource.ViewSource
            ) {
                onCompleted()
            }
        }

        /**
         * Pauses the page: notifies pause listeners, moves ACTIVE elements to ONSCREEN_PAUSED,
         * then shows the dim overlay, creating and attaching it on first use.
         */
        private fun onPause(pauseLayout: PauseLayout, container: ConstraintLayout) {
            SdkLogger.debug(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering page pause")
            // Listeners are looked up by adId; with no entry for this adId, none are called.
            controller.viewPauseListeners[adId]?.forEach { it() }
            for (element in elements) {
                if (element.state == AdElement.ElementState.ACTIVE) {
                    element.pause()
                    element.state = AdElement.ElementState.ONSCREEN_PAUSED
                } else {
                    element.logInvalidState("PauseOnscreen")
                }
            }

            // An overlay left by an earlier pause is made visible again and its elements
            // re-appear, since onResume made them disappear.
            var view = webView.layout
            if (view != null) {
                view.visibility = View.VISIBLE
                for (element in pauseLayout.elements) {
                    element.appear(webView.context)
                }
            } else {
                view = ConstraintLayout(webView.context).apply {
                    id = View.generateViewId()
                    // Black background whose alpha is the dim level; out-of-range levels fall back to half dim
                    setBackgroundColor(pauseLayout.windowDimLevel.takeIf { it in 0f..1f }
                        ?.let { alpha ->
                            try {
                                // The dim level is scaled to a two-digit hex alpha: 0.5 times 255
                                // is 127.5, which rounds to 128, which is "80", giving #80000000;
                                // 0 gives "0", which is padded to "00".
                                val alphaBits = Integer.toHexString(alpha.times(255).roundToInt()).padStart(2, '0')
                                Color.parseColor("#" + alphaBits + "000000")
                            } catch (e: IllegalArgumentException) {
                                SdkLogger.error(
                                    CoreLogTags.utilsTag,
                                    "Error trying to parse dim background color",
                                    e
                                )
                                // Grey is used if the built colour string fails to parse.
                                Color.GRAY
                            }
                        } ?: Color.parseColor("#80000000"))
                    // The raised elevation draws the overlay above sibling views of lower
                    // elevation in the container.
                    elevation = 25f
                }
                // Stored in the drawer before attaching, so the next pause takes the reuse branch
                // above.
                webView.layout = view
                container.addView(
                    view,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                )
                // attachElements builds the pause element views, lays them out and schedules their
                // appear and disappear triggers.
                layouter.attachElements(view, pauseLayout.elements)
            }
        }

        /**
         * Schedules one pause for each appearTime entry and one resume for each
         * pauseLayout.dismissTime entry, all with the ad trigger source; with no pauseLayout
         * nothing is scheduled.
         */
        fun scheduleTriggers(layout: ConstraintLayout) {
            if (pauseLayout != null) {
                for (appear in pauseLayout.appearTime) {
                    triggerResolver.schedule(
                        appear,
                        adId,
                        TriggerDispatcher.TriggerSource.AdSource
                    ) {
                        onPause(pauseLayout, layout)
                    }
                }
                for (dismiss in pauseLayout.dismissTime) {
                    triggerResolver.schedule(
                        dismiss,
                        adId,
                        TriggerDispatcher.TriggerSource.AdSource
                    ) {
                        onResume(pauseLayout)
                    }
                }
            }
        }

        /**
         * Undoes onPause: notifies resume listeners, returns ONSCREEN_PAUSED elements to ACTIVE,
         * hides pause elements that appeared and hides the overlay.
         */
        private fun onResume(pauseLayout: PauseLayout) {
            SdkLogger.debug(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering page resume")
            controller.viewResumeListeners[adId]?.forEach { it() }
            for (element in elements) {
                if (element.state == AdElement.ElementState.ONSCREEN_PAUSED) {
                    element.resume()
                    element.state = AdElement.ElementState.ACTIVE
                } else {
                    element.logInvalidState("ResumeOnscreen")
                }
            }
            // Only ACTIVE pause elements that have APPEARED are made to disappear; ACTIVE ones not
            // yet appeared are left as they are, and non-ACTIVE ones are only logged.
            for (element in pauseLayout.elements) {
                if (element.state == AdElement.ElementState.ACTIVE) {
                    if (element.appearanceState == AdElement.AppearanceState.APPEARED) {
                        element.disappear()
                        element.appearanceState = AdElement.AppearanceState.DISAPPEARED
                        element.view?.visibility = View.INVISIBLE
                    }
                } else {
                    element.logInvalidState("Disappear")
                }
            }
            // The overlay is only hidden, not removed, so a later pause can show it again.
            webView.layout?.visibility = View.INVISIBLE
        }

        /**
         * Sends a dismiss request for this adId through the callback controller.
         */
        private fun onDismiss() {
            SdkLogger.debug(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering page dismiss")
            controller.dismissRequests.fire(adId)
        }

        /**
         * Dismissal is keyed to dismissTime, not completeTime. Without a dismissTime nothing is
         * scheduled.
         */
        fun scheduleDismiss() {
            if (dismissTime != null) {
                triggerResolver.schedule(
                    dismissTime,
                    adId,
                    TriggerDispatcher.TriggerSource.ViewSource
                ) {
                    onDismiss()
                }
            }
        }

        /**
         * Equality uses adId and tag only; elements, colour and timings are ignored. hashCode uses
         * the same two fields.
         */
        override fun equals(other: Any?): Boolean {
            return other is AdPage && adId == other.adId && tag == other.tag
        }

        override fun hashCode(): Int {
            return Objects.hash(adId, tag)
        }

        /**
         * The overlay shown while the page is paused: each appearTime entry pauses the page and
         * each dismissTime entry resumes it. A windowDimLevel outside 0..1 uses the half-dim
         * fallback.
         */
        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: ArrayList<AdElement>
        )
    }
}

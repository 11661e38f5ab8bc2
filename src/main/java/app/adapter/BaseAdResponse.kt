/*
 * Connects an ad network's fill to reporting and to the app's listener. Creating a response
 * records an impression right away. Each later event (verified impression, click, close, reward)
 * stores a Report built from fillInfo and the reporter's config id, then forwards the event to the
 * listener through executeUrgent. Nested subclasses narrow the listener type for each ad kind and
 * override listener2 and getListener, so every event path reads the same typed listener.
 */
package app.adapter

import app.common.AdCompletionListener
import app.common.AdEventListener
import app.common.AdListener
import app.completion.CompletionState
import app.runtime.TaskExecutors.executeUrgent
import ir.tapsell.core.getId
import ir.tapsell.mediation.AbstractAdFillListener
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

abstract class BaseAdResponse(info: AdFillInfo, listener: AdEventListener?, reporter: ReportManager)
    : AbstractAdFillListener(info, listener, reporter), AdListenerHolder {

    /**
     * This is open so subclasses can redirect it; onImpressionFilled and onAdClicked read this
     * property, not the constructor argument.
     */
    open val listener2: AdEventListener? = listener
    override fun getListener(): AdListener? = listener2

    init {
        // Runs once per response object, before any show event can arrive.
        reporter.recordImpression(info)
    }

    final override fun onImpressionFilled() {
        // The report is stored even when no listener is set; only the callback below is skipped.
        fillInfo.apply { reportHandler.storeReport(Report.Impression.Verified(requestId, waterfallId, zoneId, reportHandler.tapsellConfig.getId(), connectionType, adNetwork, subNetwork, requestResponseLatency)) }
        // The listener call goes through executeUrgent instead of being made directly from the ad
        // network's callback.
        listener2?.run { executeUrgent { onAdImpression() } }
    }

    final override fun onAdClicked() {
        fillInfo.apply { reportHandler.storeReport(Report.Impression.Clicked(requestId, waterfallId, zoneId, reportHandler.tapsellConfig.getId(), connectionType, adNetwork, subNetwork, requestResponseLatency)) }
        listener2?.run { executeUrgent { onAdClicked() } }
    }

    /** class for applying to [AdType.BANNER] request */
    class ImpressionAd(adInfo: AdFillInfo, listener: AdEventListener.ImpressionListener?, reporter: ReportManager)
        : BaseAdResponse(adInfo, listener, reporter), AdListenerHolder.AdCallback


    /**
     * base class for applying to request whom
     * can fill [AdCompletionListener]
     */
    abstract class CompletableAd(info: AdFillInfo, listener: AdCompletionListener?, reporter: ReportManager)
        : BaseAdResponse(info, listener, reporter), AdListenerHolder.ShowListener {

        /**
         * This holds the listener with its completion type so onClosed can call onAdClosed.
         */
        open val completionListener: AdCompletionListener? = listener
        override fun getListener(): AdListener? = completionListener
        /**
         * This is a getter, so the inherited click and impression paths follow completionListener,
         * including when RewardedAd overrides it.
         */
        override val listener2: AdEventListener? get() = completionListener

        final override fun onClosed(completionState: CompletionState) {
            // A Closed report also carries the completionState that is passed to the listener.
            fillInfo.apply { reportHandler.storeReport(Report.Impression.Closed(requestId, waterfallId, zoneId, reportHandler.tapsellConfig.getId(), connectionType, adNetwork, subNetwork, requestResponseLatency, completionState)) }
            completionListener?.run { executeUrgent { onAdClosed(completionState) } }
        }
    }

    /** class for applying to [AdType.INTERSTITIAL] request */
    class InterstitialAd(adInfo: AdFillInfo, listener: AdEventListener.AdShowListener?, reporter: ReportManager)
        : CompletableAd(adInfo, listener, reporter), AdListenerHolder.InterstitialCallback

    /** class for applying to [AdType.NATIVE] request */
    class NativeAd(adInfo: AdFillInfo, listener: AdEventListener.NativeAdListener?, reporter: ReportManager)
        : CompletableAd(adInfo, listener, reporter), AdListenerHolder.NativeListener

    /** class for applying to [AdType.REWARDED] request */
    class RewardedAd(adInfo: AdFillInfo, listener: AdEventListener.RewardedListener?, reporter: ReportManager)
        : CompletableAd(adInfo, listener, reporter), AdListenerHolder.RewardListener {

        /**
         * Keeps the argument with its rewarded type so onRewardEarned can call onUserRewarded. The
         * three overrides below route every inherited path to this one field.
         */
        private val rewardListener = listener

        override val completionListener: AdCompletionListener? get() = rewardListener
        override fun getListener(): AdListener? = rewardListener
        override val listener2: AdEventListener? get() = rewardListener

        override fun onRewardEarned() {
            // A reward stores its own Rewarded report, apart from the Closed report that onClosed
            // stores.
            fillInfo.apply { reportHandler.storeReport(Report.Impression.Rewarded(requestId, waterfallId, zoneId, reportHandler.tapsellConfig.getId(), connectionType, adNetwork, subNetwork, requestResponseLatency))}
            rewardListener?.run { executeUrgent { onUserRewarded() } }
        }
    }
}

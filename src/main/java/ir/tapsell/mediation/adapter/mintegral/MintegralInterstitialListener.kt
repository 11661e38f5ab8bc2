/*
 * Forwards show-time events from a Mintegral interstitial handler to the mediation show callback,
 * posting each forwarded event to the default executor rather than handling it on the thread that
 * calls it. showInterstitial attaches this listener just before show(). End card, campaign load
 * and reward-without-close events reach it but are left empty.
 */
package ir.tapsell.mediation.adapter.mintegral

import app.completion.CompletionState
import app.adapter.AdListenerHolder
import app.runtime.TaskExecutors
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class MintegralInterstitialListener(
    private val showListener: AdListenerHolder.InterstitialCallback,
    private val adapter: MintegralInterstitialAdapter,
) : NewInterstitialListener {
    override fun onAdClicked(ids: MBridgeIds) = TaskExecutors.executeDefault {
        showListener.onAdClicked()
    }

    /**
     * isCompleteView picks the state: an ad watched to the end closes as COMPLETED, and one closed
     * early closes as SKIPPED.
     */
    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) = TaskExecutors.executeDefault {
        with(adapter.infoAdapter) {
            showListener.onClosed(
                if (info.isCompleteView) CompletionState.COMPLETED else CompletionState.SKIPPED
            )
        }
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
    }

    override fun onAdShow(ids: MBridgeIds) = TaskExecutors.executeDefault {
        showListener.onImpressionFilled()
    }

    /**
     * The SDK's message is passed through unchanged as the failure reason.
     */
    override fun onShowFail(ids: MBridgeIds, message: String) = TaskExecutors.executeDefault {
        showListener.onFailure(message)
    }

    override fun onVideoComplete(ids: MBridgeIds) {
        // the listener already returns the completion state on close, this does not need to be handled
    }

    override fun onEndcardShow(ids: MBridgeIds) {
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds) {
    }

    override fun onResourceLoadSuccess(ids: MBridgeIds) {
        // load results are reported by the load listener
    }

    override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
        // load results are reported by the load listener
    }
}

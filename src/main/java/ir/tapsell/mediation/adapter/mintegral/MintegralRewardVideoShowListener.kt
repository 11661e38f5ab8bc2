/*
 * Forwards show-time events from a Mintegral rewarded video handler to the mediation reward
 * callback, each posted on the default executor. showRewarded attaches it just before show().
 * Load, end card and video-complete callbacks are left empty, because completion and reward are
 * both decided from the close info.
 */
package ir.tapsell.mediation.adapter.mintegral

import app.completion.CompletionState
import app.adapter.AdListenerHolder
import app.runtime.TaskExecutors
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

internal class MintegralRewardVideoShowListener(
    private val showListener: AdListenerHolder.RewardListener,
    private val adapter: MintegralRewardVideoAdapter,
) : RewardVideoListener {

    /**
     * Close is reported first, then the reward, and both depend on isCompleteView: a fully watched
     * video gives COMPLETED followed by onRewardEarned, while an early close gives SKIPPED and no
     * reward.
     */
    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) = TaskExecutors.executeDefault {
        with(adapter.infoAdapter) {
            showListener.onClosed(
                if (info.isCompleteView) CompletionState.COMPLETED else CompletionState.SKIPPED
            )
        }
        if (info.isCompleteView) {
            showListener.onRewardEarned()
        }
    }

    /**
     * The SDK message is passed on unchanged as the failure reason.
     */
    override fun onShowFail(ids: MBridgeIds, message: String) =
        TaskExecutors.executeDefault {
            showListener.onFailure(message)
        }

    override fun onVideoAdClicked(ids: MBridgeIds) = TaskExecutors.executeDefault {
        showListener.onAdClicked()
    }

    override fun onAdShow(ids: MBridgeIds) = TaskExecutors.executeDefault {
        showListener.onImpressionFilled()
    }

    override fun onVideoComplete(ids: MBridgeIds) {
    }

    // load callbacks are handled by the load listener
    override fun onVideoLoadSuccess(ids: MBridgeIds) {}
    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {}

    override fun onEndcardShow(ids: MBridgeIds) {}
    override fun onLoadSuccess(ids: MBridgeIds) {}
}

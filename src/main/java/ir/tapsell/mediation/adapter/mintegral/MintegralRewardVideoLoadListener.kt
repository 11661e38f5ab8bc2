package ir.tapsell.mediation.adapter.mintegral

import app.ads.MediationListener
import app.runtime.TaskExecutors
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

/**
 * Active from load() until showAd swaps in the show listener. placementId carries the mediation
 * request id, not a Mintegral placement.
 */
internal class MintegralRewardVideoLoadListener(
    private val adapter: MintegralRewardVideoAdapter,
    private val placementId: String,
    private val handler: MBRewardVideoHandler,
    private val loadListener: MediationListener,
) : RewardVideoListener {

    override fun onVideoAdClicked(ids: MBridgeIds) {
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds) {
        TaskExecutors.executeDefault {
            // Stored before onLoadSuccess runs, in the same task, so a show started from that
            // callback finds the handler.
            adapter.handlers[placementId] = handler
            loadListener.onSuccess(
                id = placementId,
                subNetworksResponse = emptyList(),
            )
        }
    }

    override fun onVideoComplete(ids: MBridgeIds) {
        // we handle rewards with the reward listener, this does not need to be handled
    }

    override fun onShowFail(ids: MBridgeIds, errorMsg: String) {
        /*
        any show errors will have already been handled in the show call
        we do not want to notify the *load* listener about any show errors
         */
    }

    // show callbacks are handled by the show listener
    override fun onAdShow(ids: MBridgeIds) {}
    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {}
    override fun onLoadSuccess(ids: MBridgeIds) {}
    override fun onEndcardShow(ids: MBridgeIds) {}
    /**
     * A failed load stores nothing in handlers, so showAd for this id throws AdNotFoundException.
     */
    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
        TaskExecutors.executeDefault {
            loadListener.onError(
                id = placementId,
                errorMessage = message,
                subNetworksResponse = emptyList(),
            )
        }
    }
}

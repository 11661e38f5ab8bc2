/*
 * Passes Mintegral new-interstitial load results for one zone id on to the mediation listener, on
 * the default executor. Only the resource-load callbacks act: success registers the handler in the
 * adapter's handlers map and then reports success, and failure reports the SDK message as an
 * error. The campaign, show, click, close, video, end-card and reward callbacks are empty.
 */
package ir.tapsell.mediation.adapter.mintegral

import app.ads.MediationListener
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import app.runtime.TaskExecutors.executeDefault

internal class InterstitialLoadListener(
    private val interstitialAdapter: MintegralInterstitialAdapter,
    private val zoneId: String,
    private val handler: MBNewInterstitialHandler, private val listener: MediationListener
) : NewInterstitialListener {
    /**
     * A loaded campaign alone is not reported as ready; success is signalled only once resources
     * load.
     */
    override fun onLoadCampaignSuccess(ids: MBridgeIds) {
    }

    override fun onResourceLoadSuccess(ids: MBridgeIds) {
        executeDefault {
            // The handler is registered before onSuccess, so the adapter can find it as soon as
            // the listener is told.
            interstitialAdapter.handlers[zoneId] = handler
            listener.onSuccess(zoneId, emptyList())
        }
    }

    override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
        executeDefault {
            listener.onError(zoneId, message, emptyList())
        }
    }

    override fun onAdClicked(ids: MBridgeIds) {
    }

    override fun onAdShow(ids: MBridgeIds) {
    }

    override fun onShowFail(ids: MBridgeIds, errorMsg: String) {
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
    }

    override fun onVideoComplete(ids: MBridgeIds) {
    }

    override fun onEndcardShow(ids: MBridgeIds) {
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
    }
}

/*
 * Requests and shows rewarded ads through the Tapsell SDK. It works the same way as the
 * interstitial provider but has its own FullScreenAdState typed REWARDED. Each mediation request
 * id is queued as an urgent RequestAdAction writing into that state. showRewarded can only find
 * ads stored there, which links loading to showing.
 */
package ir.tapsell.mediation.adapter.legacy

import app.adapter.AdListenerHolder
import app.adapter.RewardedAdapter
import app.common.AdType
import android.app.Activity
import android.content.Context
import app.runtime.TaskExecutors
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdState
import ir.tapsell.mediation.adapter.legacy.adaptation.ShowAdTask
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import app.ads.MediationAdRequest
import app.ads.MediationListener

class RewardedAdProvider(
    private val context: Context,
) : RewardedAdapter() {

    /**
     * Shared by all requests and shows of this provider, and separate from the interstitial state,
     * so ids never cross between the two ad types.
     */
    private val state = FullScreenAdState(
        adType = AdType.REWARDED
    )

    override fun requestRewarded(
        request: MediationAdRequest.RewardedMediationRequest, activity: Activity?, listener: MediationListener
    ) {
        // Two mediation request ids in one request mean two independent SDK requests for the zone.
        // The activity is used as context if given, otherwise the constructor context.
        request.mediationRequestIds.forEach { mediationRequestId ->
            TaskExecutors.executeUrgent(
                RequestAdAction(
                    context = activity ?: context,
                    zoneId = request.zoneId,
                    adapter = state,
                    listener = listener,
                    mediationRequestId = mediationRequestId

                )
            )
        }
    }

    override fun showRewarded(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdListenerHolder.RewardListener
    ) {
        // An id missing from adInfos throws AdNotFoundException right away instead of reaching the
        // reward listener.
        state.adInfos[id]?.also { adInfo ->
            TaskExecutors.executeUrgent(
                ShowAdTask(
                    activity = activity,
                    adInfo = adInfo,
                    listener = listener,
                    state = state
                )
            )
        } ?: throw AdNotFoundException(
            adNetwork = AdNetwork.Legacy,
            type = state.adType,
            adId = id
        )
    }
}

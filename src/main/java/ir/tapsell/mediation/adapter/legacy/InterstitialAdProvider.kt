/*
 * Requests and shows interstitial ads through the Tapsell SDK. Each mediation request id becomes
 * its own urgent RequestAdAction, and every such action shares one FullScreenAdState. Showing
 * looks up the ad by id in that state's adInfos and runs a ShowAdTask. The state is the only link
 * between loading and showing, so an id can be shown only once adInfos holds an entry for it.
 */
package ir.tapsell.mediation.adapter.legacy

import app.adapter.AdListenerHolder
import app.adapter.InterstitialAdapter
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

class InterstitialAdProvider(
    private val context: Context,
) : InterstitialAdapter() {

    /**
     * One state object serves every request and show on this provider, and its adType also labels
     * AdNotFoundException.
     */
    private val state = FullScreenAdState(
        adType = AdType.INTERSTITIAL
    )

    override fun requestInterstitial(
        request: MediationAdRequest.InterstitialMediationRequest, activity: Activity?, listener: MediationListener
    ) {
        // A request carrying three mediation request ids starts three separate SDK requests for
        // the same zone. The activity is used as context when present, otherwise the constructor
        // context.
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

    override fun showInterstitial(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdListenerHolder.InterstitialCallback
    ) {
        // An unknown id throws on the caller's thread; it is not reported through the listener.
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

/*
 * Loads and shows rewarded billboard ads for the mediation layer. requestRewarded sends a load
 * request, and each successful response records which ad id answered which mediation request id.
 * showRewarded only works after such a success. It looks up the ad id, takes the ad out of the
 * controller's cache on the urgent executor, and places it in a full-size FrameLayout. It then
 * registers the listener's callbacks for that ad. If the cached ad is already gone, the failure is
 * reported on the default executor.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import app.adapter.AdListenerHolder
import app.adapter.RewardedAdapter
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.runtime.TaskExecutors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest

internal class RewardedAdAdapter(
    private val loadCourier: AdRequestDispatcher,
    private val showCourier: BillboardController,
    private val listenerNotifier: AdCallbackRegistrar
) : RewardedAdapter() {
    /**
     * Maps each mediation request id to its loaded ad id. Entries are written on load success and
     * read on show; this class never removes them.
     */
    private val pendingAds: MutableMap<String, String> = mutableMapOf()

    override fun requestRewarded(
        mediationRequest: MediationAdRequest.RewardedMediationRequest,
        activity: Activity?,
        listener: MediationListener
    ) {
        val adRequest = AdRequest.Rewarded(mediationRequest.zoneId)
        // onSuccess stores the ad id and reports success, while onFailure reports failure with its
        // message.
        loadCourier.requestAds(adRequest, mediationRequest.mediationRequestIds, object : BillboardTracker {
            override fun onSuccess(mediationRequestId: String, adId: String) {
                pendingAds[mediationRequestId] = adId
                listener.onSuccess(mediationRequestId, emptyList())
            }

            override fun onFailure(mediationRequestId: String, message: String) {
                listener.onError(mediationRequestId, message, emptyList())
            }
        })
    }

    override fun showRewarded(
        mediationRequestId: String,
        adOptions: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdListenerHolder.RewardListener
    ) {
        // A request id with no successful load throws AdNotFoundException at once, on the caller's
        // thread. The request id is passed as its adId.
        val adId = pendingAds[mediationRequestId] ?: throw AdNotFoundException(
            adNetwork = AdNetwork.Tapsell,
            type = this.type,
            adId = mediationRequestId,
        )
        TaskExecutors.executeUrgent {
            // Because the ad is removed from the cache, each loaded ad can be shown only once. A
            // second show for the same request id finds null and reports a failure.
            val ad = showCourier.adsHolder.cache.remove(adId)
            if (ad != null) {
                val parent = FrameLayout(showCourier.context).apply {
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                }
                showCourier.onboardAdsHolder.registerAd(
                    adId = adId, ad = ad, container = parent
                )

                showCourier.stateNotifier.showAdInit(adId = adId)
                listenerNotifier.bindAdCallbacks(adId, listener)
                // Shown and reward callbacks are added to multimaps keyed by ad id, next to those
                // bound just above.
                listenerNotifier.adStateNotifier.apply {
                    shownCallbacks.addToMultiMap(adId, PostClosedUnknownAction(listener))
                    rewardCallbacks.addToMultiMap(adId, EnqueueEventJob(listener))
                }
            } else {
                TaskExecutors.executeDefault(NoAdErrorAction(listener = listener))
            }
        }
    }
}

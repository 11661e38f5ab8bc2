/*
 * Bridges billboard ads to the mediation interstitial interface. A request loads an interstitial
 * for the zone and, for each mediation request id that succeeds, records the billboard ad id that
 * answered it. Showing looks up that ad id, then on the urgent executor moves the loaded ad out of
 * the controller's holder into the onboard holder with a full-screen frame, starts its show state,
 * binds the listener and queues a closure action under the ad id.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import android.widget.FrameLayout
import app.runtime.TaskExecutors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import app.adapter.AdListenerHolder.InterstitialCallback as AdListener
import app.adapter.InterstitialAdapter
import app.ads.MediationAdRequest
import app.ads.MediationListener

internal class InterstitialAdAdapter(
    val loadCourier: AdRequestDispatcher,
    val showCourier: BillboardController,
    val listenerNotifier: AdCallbackRegistrar
) : InterstitialAdapter() {

    /**
     * Filled only by successful loads and never cleared here, so a repeated show finds the ad id
     * but not the ad.
     */
    val mediationToAdIds = mutableMapOf<String, String>()

    override fun requestInterstitial(
        mediationAdRequest: MediationAdRequest.InterstitialMediationRequest,
        activity: Activity?,
        listener: MediationListener
    ) {
        loadCourier.requestAds(
            AdRequest.Interstitial(
                mediationAdRequest.zoneId
            ),
            mediationAdRequest.mediationRequestIds,
            object : BillboardTracker {
                override fun onFailure(mediationRequestId: String, message: String) {
                    listener.onError(mediationRequestId, message, listOf())
                }

                override fun onSuccess(mediationRequestId: String, adId: String) {
                    mediationToAdIds[mediationRequestId] = adId
                    listener.onSuccess(mediationRequestId, listOf())
                }
            }
        )
    }

    override fun showInterstitial(
        id: String,
        rewardedAdOptions: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdListener
    ) {
        // An id with no successful load throws at once on the caller's thread, before any work is
        // posted.
        val adId = mediationToAdIds[id] ?: throw AdNotFoundException(
            AdNetwork.Tapsell,
            type,
            id
        )
        TaskExecutors.executeUrgent {
            // Removing the ad makes it single-use: a second show for the same id reaches the else
            // branch and reports a failure.
            val ad = showCourier.adsHolder.ads.remove(adId)
            if (ad != null) {
                val layout = FrameLayout(showCourier.context)
                layout.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                showCourier.onboardAdsHolder.registerAd(adId, ad, layout)
                showCourier.stateNotifier.showAdInit(adId)
                listenerNotifier.bindAdCallbacks(adId, listener)

                TodoLists.add(
                    listenerNotifier.adStateNotifier.showTodos,
                    adId,
                    PostClosedUnknownAction(listener)
                )
            } else {
                TaskExecutors.executeDefault(NoAdErrorReporter(listener))
            }
        }
    }
}

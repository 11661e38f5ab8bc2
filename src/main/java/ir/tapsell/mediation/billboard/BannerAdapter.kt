/*
 * Adapts billboard banner ads to the mediation banner interface. A request goes to the dispatcher,
 * and each success maps its mediation request id to a billboard ad id in adIdsByRequest.
 * showBanner looks that id up and, on the urgent executor, moves the ad from the loaded set to the
 * onboard holder and binds callbacks. destroy drops the mapping, tells the state notifier and
 * clears any recorded container. Both throw AdNotFoundException when the request id was never
 * mapped or was already destroyed.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder
import app.adapter.AdStage
import app.adapter.BannerAdapter as BannerAdNetworkAdapter
import app.ads.MediationAdRequest
import app.ads.MediationListener
import android.app.Activity
import app.container.AdContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import app.runtime.TaskExecutors.executeDefault
import app.runtime.TaskExecutors.executeUrgent
import java.util.Collections

internal class BannerAdapter(
    private val loadCourier: AdRequestDispatcher,
    private val showCourier: BillboardController,
    private val listenerNotifier: AdCallbackRegistrar,
) : BannerAdNetworkAdapter() {

    /**
     * A later success for the same request id overwrites the earlier ad id.
     */
    private val adIdsByRequest = mutableMapOf<String, String>()
    /**
     * Synchronized because entries are added on the calling thread and removed inside urgent
     * tasks.
     */
    internal val containersById = Collections.synchronizedMap(mutableMapOf<String, AdContainer>())

    override fun requestBanner(
        request: MediationAdRequest.BannerMediationRequest,
        activity: Activity?,
        listener: MediationListener,
    ) {
        loadCourier.requestAds(
            AdRequest.Banner(request.zoneId, request.bannerSize),
            request.mediationRequestIds,
            object : BillboardTracker {
                override fun onFailure(mediationRequestId: String, message: String) {
                    listener.onError(mediationRequestId, message, emptyList())
                }

                override fun onSuccess(mediationRequestId: String, adId: String) {
                    // Stored before the listener hears of success, so a showBanner call made from
                    // onSuccess already finds the ad id.
                    adIdsByRequest[mediationRequestId] = adId
                    listener.onSuccess(mediationRequestId, emptyList())
                }
            },
        )
    }

    override fun showBanner(
        id: String,
        adContainer: AdContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdListenerHolder.AdCallback,
    ) {
        // The mapping is read, not removed, so destroy can still find it after a show.
        val adId = adIdsByRequest[id]
        if (adId != null) {
            // The container is recorded before any work is queued, and dropped again if no ad is shown.
            containersById[id] = adContainer
            executeUrgent {
                val ad = showCourier.adsHolder.loadedAds.remove(adId)
                if (ad != null) {
                    showCourier.onboardAdsHolder.registerAd(adId, ad, adContainer)
                    showCourier.stateNotifier.showAdInit(adId)
                    listenerNotifier.bindAdCallbacks(adId, listener)
                } else {
                    // The two-argument remove drops the entry only if it still holds this
                    // container, so a container stored by a later show for the same id is kept.
                    containersById.remove(id, adContainer)
                    executeDefault(NoAdFoundAction(listener))
                }
            }
        } else {
            throw AdNotFoundException(AdNetwork.Tapsell, type, id)
        }
    }

    override fun destroy(id: String) {
        // Removing the mapping makes a second destroy, or a later show, throw.
        val adId = adIdsByRequest.remove(id)
        if (adId != null) {
            executeUrgent {
                showCourier.stateNotifier.destroyAd(adId)
            }
        } else {
            throw AdNotFoundException(AdNetwork.Tapsell, type, id, AdStage.DESTROY)
        }
        // Reached only when the mapping existed. The recorded container, if any, is forgotten and
        // its views are cleared on the urgent executor.
        containersById.remove(id)?.also {
            executeUrgent(ContainerClearAction(it))
        }
    }

    private class ContainerClearAction(
        private val container: AdContainer,
    ) : () -> Unit {

        override fun invoke() {
            container.removeAllViews()
        }
    }
}

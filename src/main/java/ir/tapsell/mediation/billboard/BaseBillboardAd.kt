/*
 * Requests billboard native ads through the dispatcher for each mediation request id and records
 * which loaded ad id answered it. Show and destroy later use that record. Both throw
 * AdNotFoundException for an id whose load never succeeded, so requestNative must report success
 * first. Both also cast this adapter to NativeAdHolder and post the real work as urgent tasks.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import app.adapter.AdStage
import app.adapter.AdListenerHolder
import app.adapter.NativeAdapter
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.runtime.TaskExecutors
import app.view.AdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.billboard.ad.load.AdRequest

/**
 * Native adapter that requests billboard ads and remembers the loaded ad id of each mediation
 * request, so the ad can later be shown or destroyed.
 */
internal abstract class BaseBillboardAd(private val loadCourier: AdRequestDispatcher) : NativeAdapter() {

    /**
     * Keyed by mediation request id, valued by loaded ad id. It is filled on load success and
     * cleared on destroy.
     */
    private val adIdsByMediationId = mutableMapOf<String, String>()

    override fun requestNative(request: MediationAdRequest.NativeMediationRequest, activity: Activity?, listener: MediationListener) {
        loadCourier.requestAds(AdRequest.Native(request.zoneId), request.mediationRequestIds, object : BillboardTracker {
            override fun onSuccess(mediationRequestId: String, adId: String) {
                adIdsByMediationId[mediationRequestId] = adId
                listener.onSuccess(mediationRequestId, emptyList())
            }

            override fun onFailure(mediationRequestId: String, message: String) {
                listener.onError(mediationRequestId, message, emptyList())
            }
        })
    }

    override fun showNative(id: String, view: AdView, options: AdOptions.Native?, activity: Activity, listener: AdListenerHolder.NativeListener) {
        // A failed load stores nothing, so showing that id lands here.
        val adId = adIdsByMediationId[id] ?: throw AdNotFoundException(AdNetwork.Tapsell, type, id)
        // Subclasses must also implement NativeAdHolder, or this cast throws ClassCastException.
        val holder = this as NativeAdHolder
        TaskExecutors.executeUrgent(NativeAdShowAction(holder, id, adId, view, listener))
    }

    override fun destroy(id: String) {
        // Removing before clearing means a second destroy for the same id throws.
        val adId = adIdsByMediationId.remove(id) ?: throw AdNotFoundException(AdNetwork.Tapsell, type, id, AdStage.DESTROY)
        val holder = this as NativeAdHolder
        TaskExecutors.executeUrgent(AdClearAction(holder, adId))
        // The remove-views task is posted only when a view was still pending for this mediation
        // id.
        holder.pendingAds.remove(id)?.let { TaskExecutors.executeUrgent(RemoveViewsAction(it)) }
    }
}

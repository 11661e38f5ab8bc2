/*
 * Supplies the adapter for a network and ad type, and hands out an ad's fill info at most once per
 * id.
 */
package ir.tapsell.mediation

import android.util.Log
import app.common.AdListener as AdShowCallback
import app.common.AdType
import app.adapter.BaseCourier as AdInstance
import app.image.ImageLoader as NativeLayoutInflater
import ir.tapsell.core.CoreLogTags
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.report.ReportManager

class AdRepository(
    val stateHolder: AdFillInfoStore,
    private val adapterProvider: AdNetworkRegistry,
    nativeLayoutInflater: NativeLayoutInflater,
    val eventListener: ReportManager
) {
    /**
     * Kept in memory only; an id is added here only when its fill info was found and returned.
     */
    private val shownAdIds = ArrayList<String>()

    /**
     * Throws TapsellException unless the registry reports AvailableResult for this network and
     * type.
     */
    fun getAdapter(adNetwork: AdNetwork, adType: AdType): AdInstance {

        val initResult = adapterProvider.getAdapterState(adNetwork, adType)

        if (initResult !is AdapterInitResult.AvailableResult) {
            throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $adType")
        }

        return initResult.adapter
    }


    /**
     * Has three outcomes. An id already shown gets an error on the callback and null. A known id
     * is recorded and its info returned. An unknown id is logged and returns null without
     * notifying the callback and without being recorded, so a later call can still succeed.
     */
    fun getFillInfo(callback: AdShowCallback?, id: String): AdFillInfo? {
        if (shownAdIds.contains(id)) {
            callback?.onError("The ad has already been shown.")
        } else {
            stateHolder.adFillInfos[id]?.let {
                shownAdIds += id
                return it
            } ?: run {
                Log.e(
                    CoreLogTags.getTapsellTag(),
                    "Show ad was invoked with an invalid ad id."
                )
            }
        }
        return null
    }

}

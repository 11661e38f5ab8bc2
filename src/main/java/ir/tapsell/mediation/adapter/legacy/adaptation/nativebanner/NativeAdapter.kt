/*
 * Bridges mediation native-ad requests to the legacy TapsellNativeBannerManager. requestNative
 * asks the SDK for one ad per mediation request id. On success it stores the zone and network ad
 * id in nativeAds under that mediation id. showNative later turns the stored pair back into a
 * native banner object and hands it to a show action, or to an invalid-ad action if the SDK
 * returns none. SDK calls run on the urgent executor, while results and listener callbacks are
 * moved to the default executor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner

import android.app.Activity
import android.content.Context
import app.adapter.AdListenerHolder
import app.adapter.NativeAdapter as NativeAdNetworkAdapter
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.runtime.EnvironmentHolder
import app.runtime.TaskExecutors
import ir.tapsell.mediation.adapter.legacy.LegacyEntryMap
import ir.tapsell.mediation.adapter.legacy.UnityLegacyGateway
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import app.common.AdType
import app.view.AdView

internal class NativeAdapter(
    val listenerNotifier: LegacyEntryMap,
    val unityCommunicator: UnityLegacyGateway,
    val context: Context
) : NativeAdNetworkAdapter() {

    /**
     * Pairs the zone with the ad id the SDK returned, because both are needed to fetch the banner
     * at show time.
     */
    data class NativeAdInfo(val zoneId: String, val adId: String)

    /**
     * Keyed by mediation request id, and filled only from onAdAvailable.
     */
    val nativeAds = mutableMapOf<String, NativeAdInfo>()

    /**
     * Destruction is passed on to unityCommunicator only; nativeAds keeps its entry for this id.
     */
    override fun destroy(id: String) {
        unityCommunicator.destroyNativeAd(id)
    }

    override fun requestNative(
        request: MediationAdRequest.NativeMediationRequest,
        activity: Activity?,
        listener: MediationListener
    ) {
        // Each id triggers a separate SDK request, so two ids give two independent ads and two
        // callbacks.
        request.mediationRequestIds.forEach { mediationRequestId ->
            TaskExecutors.executeUrgent {
                TapsellNativeBannerManager.getAd(
                    context,
                    request.zoneId,
                    SdkPlatformEnum.MEDIATION,
                    PlatformHelper.getInstance().apply {
                        // Tags the request with the current environment's name on the shared
                        // PlatformHelper before its platform is read.
                        setPlatform(EnvironmentHolder.current.name)
                    }.platform,
                    object : TapsellAdRequestListener() {
                        override fun onAdAvailable(adId: String) {
                            TaskExecutors.executeDefault {
                                // The map write and onSuccess run together on the default
                                // executor, so the entry exists before the listener learns of the
                                // success.
                                nativeAds[mediationRequestId] = NativeAdInfo(request.zoneId, adId)
                                listener.onSuccess(mediationRequestId, emptyList())
                            }
                        }

                        override fun onError(message: String) {
                            TaskExecutors.executeDefault {
                                // The SDK's message is passed through unchanged, with an empty
                                // list.
                                listener.onError(mediationRequestId, message, listOf())
                            }
                        }
                    }
                )
            }
        }
    }


    /**
     * Requires a prior successful request for id. Otherwise it throws AdNotFoundException with
     * type NATIVE.
     */
    override fun showNative(
        id: String,
        view: AdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdListenerHolder.NativeListener
    ) {
        // Get the ad info from the map
        val adInfo = nativeAds[id] ?: run {
            throw AdNotFoundException(
                adNetwork = AdNetwork.Legacy,
                type = AdType.NATIVE,
                adId = id
            )
        }

        TaskExecutors.executeUrgent {
            // The stored zone and ad id are resolved back to the SDK's banner object; a null
            // result means the ad cannot be shown.
            val nativeBanner = TapsellNativeBannerManager.getNativeBannerObjectForTapsellPlus(
                context,
                adInfo.zoneId,
                adInfo.adId
            )

            // Either branch hands the listener to an action on the default executor, so the caller
            // is answered in both cases.
            if (nativeBanner != null) {
                TaskExecutors.executeDefault(
                    NativeBannerShowAction(
                        adapter = this@NativeAdapter,
                        bannerInfo = adInfo,
                        requestId = id,
                        listener = listener,
                        banner = nativeBanner
                    )
                )
            } else {
                TaskExecutors.executeDefault(InvalidAdAction(listener = listener))
            }
        }
    }
}

/*
 * Reports billboard native ad shows and destroys to Unity through the inherited track, each under
 * a fixed event name with a payload from the inherited convert.
 */
package ir.tapsell.mediation.billboard

import events.AdEventTracker
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.billboard.unity.BillboardNativeAdDestroyInfo
import ir.tapsell.mediation.unity.UnityGateway

internal class BillboardUnityBridge(
    unityGateway: UnityGateway,
    moshi: MoshiConverter
) : AdEventTracker(unityGateway, moshi) {

    fun sendShowEvent(showInfo: BillboardNativeAdShowInfo) {
        track(
            "OnBillboardNativeAdShow",
            convert(BillboardNativeAdShowInfo::class.java, showInfo)
        )
    }

    /**
     * The destroy payload is built here from the two ids, in the mediation-then-ad order the
     * constructor takes them.
     */
    fun sendDestroyEvent(mediationAdId: String, adId: String) {
        track(
            "OnBillboardNativeAdDestroy",
            convert(
                BillboardNativeAdDestroyInfo::class.java,
                BillboardNativeAdDestroyInfo(
                    mediationAdId,
                    adId
                )
            )
        )
    }
}

/*
 * Forwards native ad show and destroy events to Unity as tracked events through AdEventTracker. A
 * show event carries the request id and banner content, converted as NativeShowInfo by the Moshi
 * converter. A destroy event sends only the request id.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner.LegacyNativeBannerContent
import ir.tapsell.mediation.adapter.legacy.unity.NativeShowInfo
import ir.tapsell.mediation.unity.UnityGateway
import events.AdEventTracker

internal class UnityLegacyGateway(
    unityGateway: UnityGateway,
    moshi: MoshiConverter
):AdEventTracker(unityGateway,moshi) {

    fun showNativeAd(requestId: String, bannerContent:LegacyNativeBannerContent) =
        track("OnLegacyNativeAdShow",convert(NativeShowInfo::class.java,NativeShowInfo(requestId,bannerContent)))

    fun destroyNativeAd(requestId: String) =
        track("OnLegacyNativeAdDestroy",requestId)

}

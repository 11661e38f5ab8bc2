/*
 * Shows a loaded native banner through the Unity side when invoked. It first records the display
 * with the Tapsell banner manager, then registers the listener under the request id, and finally
 * copies the banner's fields into LegacyNativeBannerContent for the Unity communicator.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner

import app.adapter.AdListenerHolder
import ir.tapsell.sdk.nativeads.TapsellNativeBanner
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class NativeBannerShowAction(
    private val adapter: NativeAdapter,
    private val bannerInfo: NativeAdapter.NativeAdInfo,
    private val requestId: String,
    private val listener: AdListenerHolder,
    private val banner: TapsellNativeBanner
) : () -> Unit {

    override fun invoke() {
        TapsellNativeBannerManager.recordTapsellPlusDoing(
            adapter.context,
            bannerInfo.zoneId,
            bannerInfo.adId
        )
        // The listener is registered before the show call, so it is already mapped to requestId
        // when the Unity side can report events for that id.
        adapter.listenerNotifier.entries[requestId] = listener
        adapter.unityCommunicator.showNativeAd(
            requestId,
            LegacyNativeBannerContent(
                adId = banner.adId,
                title = banner.title,
                description = banner.description,
                iconUrl = banner.iconUrl,
                callToActionText = banner.callToActionText,
                portraitImageUrl = banner.portraitImageUrl,
                landscapeImageUrl = banner.landscapeImageUrl
            )
        )
    }
}

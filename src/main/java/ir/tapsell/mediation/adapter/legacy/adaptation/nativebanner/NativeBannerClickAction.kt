/*
 * When invoked as a no-argument function, it reports a native banner click to the Tapsell banner
 * manager with the adapter's context, zone id and ad id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class NativeBannerClickAction(
    private val adapter: NativeAdapter,
    private val bannerInfo: NativeAdapter.NativeAdInfo
) : () -> Unit {

    override fun invoke() {
        TapsellNativeBannerManager.click(adapter.context, bannerInfo.zoneId, bannerInfo.adId)
    }
}

/*
 * Shows a loaded native billboard ad as a task: it takes the ad out of the loaded set, records the
 * native text and image fields of its first page for later lookup, and registers the ad with its
 * container. It then marks the show as started, binds the listener, and queues an attach step on
 * the default executor. If the ad is no longer loaded, only a not-found action is queued for the
 * listener.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder
import ir.tapsell.mediation.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.billboard.ad.BillboardNativeAdShowInfo
import app.view.AdView as NativeAdContainer
import app.runtime.TaskExecutors.executeDefault

internal class NativeAdShowAction(
    private val owner: NativeAdHolder,
    private val mediationAdId: String,
    private val adId: String,
    private val container: NativeAdContainer,
    private val listener: AdListenerHolder.NativeListener,
) : () -> Unit {

    override fun invoke() {
        with(owner.showCourier) {
            val containerView = container
            // Removing the ad means a second show for the same id finds nothing and takes the
            // not-found path.
            val ad = adsHolder.loadedAds.remove(adId)
            if (ad != null) {
                // Caches the native content taken from the tagged elements of the first page
                val elements = ad.pages.firstOrNull()?.elements
                if (elements != null) {
                    // Keyed by the ad's own id. A tag that is absent, or sits on an element of
                    // another type, leaves that field null.
                    nativeAdResolver.entries[ad.id] = BillboardNativeAdShowInfo(
                        mediationAdId,
                        BillboardNativeAdContent(
                            ad.id,
                            (elements.firstOrNull { it.tag == "NATIVE_AD_TITLE" } as? ButtonElement)?.text,
                            (elements.firstOrNull { it.tag == "NATIVE_AD_DESCRIPTION" } as? ButtonElement)?.text,
                            (elements.firstOrNull { it.tag == "NATIVE_AD_LOGO" } as? ImageBillboardAd)?.url,
                            (elements.firstOrNull { it.tag == "NATIVE_AD_CTA" } as? ButtonElement)?.text,
                            (elements.firstOrNull { it.tag == "NATIVE_AD_MEDIA" } as? ImageBillboardAd)?.url,
                        ),
                    )
                }
                onboardAdsHolder.registerAd(adId, ad, containerView)
                stateNotifier.showAdInit(adId)
                owner.listenerNotifier.bindAdCallbacks(adId, listener)
                // Queued only after the state notice and callback binding, so the callbacks are in
                // place before attaching starts.
                executeDefault(NativeAdAttachAction(owner, mediationAdId, container))
            } else {
                executeDefault(NativeAdNotFoundAction(listener))
            }
        }
    }
}

/*
 * Shows a billboard whose content is a native ad held in the billboard's event map rather than
 * drawn views, so attachView adds nothing. drawPage takes the ad out of the map by id, sends the
 * show event, then registers a destroy callback that sends the matching destroy event.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.core.internal.TapsellException

class UnityNativeAdBillboard(
    ad: BillboardAd,
    container: FrameLayout,
) : OnboardAd(ad, container) {

    private val nativeAdShower = billboard.settings
    private val nativeAdStore = billboard.eventMap
    override fun attachView(context: Context) {

    }

    /**
     * The entry is removed rather than read, so a second drawPage for the same id throws. The
     * destroy callback is registered only if sendShowEvent returns normally.
     */
    override fun drawPage(context: Context) {
        val nativeAd =
            nativeAdStore.entries.remove(ad.id) ?: throw TapsellException(
                "Show initiation was called for unity native ad but no ad was found with the provided id."
            )
        nativeAdShower.sendShowEvent(nativeAd).also {
            stateNotifier.destroyCallbacks.addToMultiMap(ad.id) {
                nativeAdShower.sendDestroyEvent(nativeAd.mediationAdId, ad.id)
            }
        }
    }

    override fun notifyDismiss() {
        stateNotifier.destroyAd(ad.id)
    }
}

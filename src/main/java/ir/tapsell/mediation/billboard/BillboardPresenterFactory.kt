/*
 * Supplies the AdViewRegistry's native-ad creation step: each call wraps the billboard ad and its
 * container in a new UnityNativeAdBillboard presenter.
 */
package ir.tapsell.mediation.billboard

import android.widget.FrameLayout
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.UnityNativeAdBillboard as BillboardAdPresenter

class BillboardPresenterFactory : AdViewRegistry() {

    @Throws(TapsellException::class)
    override fun createNativeAd(ad: BillboardAd, container: FrameLayout): AdPresenter {
        return BillboardAdPresenter(ad, container)
    }
}

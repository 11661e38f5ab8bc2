/*
 * Keeps the presenter for each shown ad, keyed by ad id, and picks the presenter class from the
 * ad's type.
 */
package ir.tapsell.mediation.billboard

import android.widget.FrameLayout
import app.common.AdType
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.OnboardAd.BannerAd
import ir.tapsell.mediation.billboard.OnboardAd.InterstitialAd
import ir.tapsell.mediation.billboard.OnboardAd.AppOpenAd
import ir.tapsell.mediation.billboard.OnboardAd.RewardedAd

abstract class AdViewRegistry {
    /**
     * Insertion order is kept; registering an id again replaces its presenter in place.
     */
    val adViews = LinkedHashMap<String, AdPresenter>()

    fun registerAd(adId: String, ad: BillboardAd, container: FrameLayout) {
        // The key is the adId argument, not ad.id. Native ads are built by the subclass, and a
        // pre-roll ad throws TapsellException without adding any entry.
        adViews[adId] = when (ad.type) {
            AdType.REWARDED -> RewardedAd(ad, container)
            AdType.INTERSTITIAL -> InterstitialAd(ad, container)
            AdType.APP_OPEN -> AppOpenAd(ad, container)
            AdType.BANNER -> BannerAd(ad, container)
            AdType.NATIVE -> createNativeAd(ad, container)
            AdType.PRE_ROLL -> throw TapsellException("Unsupported ad type received in onBoardAd registration: `PreRoll`.")
        }
    }

    @Throws(TapsellException::class)
    abstract fun createNativeAd(ad: BillboardAd, container: FrameLayout): AdPresenter
}

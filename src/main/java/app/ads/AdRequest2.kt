package app.ads

import app.common.AdType
import ir.tapsell.core.utils.common.IdGenerator

/**
 * Represent an Ad request
 * @param requestId an unique string id for the request
 * @param adType the type of requested ad
 * @param zoneId the id of the ad zone
 * @param bannerSize (only for Banner requests) size of requested banner ad
 */
sealed class AdRequest2 (
    val requestId: String = IdGenerator.generateId(),
    val adType: AdType,
    val zoneId: String,
) {
    /**
     * Only banner requests carry a size. Each subclass fixes adType, and each new instance gets a
     * fresh requestId by default.
     */
    class BannerRequest(zoneId: String, val bannerSize: BannerSize2) :
        AdRequest2(adType = AdType.BANNER, zoneId = zoneId)

    class NativeRequest(zoneId: String) : AdRequest2(adType = AdType.NATIVE, zoneId = zoneId)

    class InterstitialRequest(zoneId: String) :
        AdRequest2(adType = AdType.INTERSTITIAL, zoneId = zoneId)

    class RewardedRequest(zoneId: String) : AdRequest2(adType = AdType.REWARDED, zoneId = zoneId)

    class AppOpenRequest(zoneId: String) : AdRequest2(adType = AdType.APP_OPEN, zoneId = zoneId)
}

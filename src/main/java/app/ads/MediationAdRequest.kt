package app.ads

import app.common.AdType
import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Represents a mediation ad request.
 *
 * @property requestId The unique ID of this mediation request.
 * @property mediationRequestIds Ids of the ad requests.
 * @property adType Type of the ad. (Banner, Native, etc.)
 * @property zoneId The id of the zone, ads are requested for.
 */
sealed class MediationAdRequest(
        val mediationRequestIds: List<String>,
        val adType: AdType,
        val zoneId: String,
        private val requestId: String = IdGenerator.generateId(),
) {
    /**
     * Each subclass fixes adType to match its kind. The request's own id is private and freshly
     * generated per instance, separate from mediationRequestIds.
     */
    class InterstitialMediationRequest(
            mediationRequestIds: List<String>,
            zoneId: String,
    ) : MediationAdRequest(
            mediationRequestIds = mediationRequestIds,
            adType = AdType.INTERSTITIAL,
            zoneId = zoneId,
    )

    class AppOpenMediationRequest(
            mediationRequestIds: List<String>,
            zoneId: String,
    ) : MediationAdRequest(
            mediationRequestIds = mediationRequestIds,
            adType = AdType.APP_OPEN,
            zoneId = zoneId,
    )

    /**
     * Banner requests additionally carry the size to request from every mediated network.
     */
    class BannerMediationRequest(
            mediationRequestIds: List<String>,
            zoneId: String,
            val bannerSize: BannerSize2,
    ) : MediationAdRequest(
            mediationRequestIds = mediationRequestIds,
            adType = AdType.BANNER,
            zoneId = zoneId,
    )

    /**
     * Native requests additionally hold a preload flag and native ad options, both private to this
     * class.
     */
    class NativeMediationRequest(
            mediationRequestIds: List<String>,
            zoneId: String,
            private val preloadEnabled: Boolean,
            private val nativeOptions: AdOptions.Native,
    ) : MediationAdRequest(
            mediationRequestIds = mediationRequestIds,
            adType = AdType.NATIVE,
            zoneId = zoneId,
    )

    class RewardedMediationRequest(
            mediationRequestIds: List<String>,
            zoneId: String,
    ) : MediationAdRequest(
            mediationRequestIds = mediationRequestIds,
            adType = AdType.REWARDED,
            zoneId = zoneId,
    )
}

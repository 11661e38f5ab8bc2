package ir.tapsell.mediation

import android.util.Log
import app.runtime.TaskExecutors
import ir.tapsell.core.CoreLogTags
import ir.tapsell.mediation.AdCoreHelper as MediatorProvider

/**
 * Public API surface for the Tapsell SDK. Each method validates its arguments and enqueues
 * the work via [TaskExecutors.defaultTask].
 */
@Suppress("unused")
public object Tapsell {
    /**
     * Destroys a banner ad previously shown with [showBannerAd].
     *
     * @param adId ad ID provided when showing the banner ad
     */
    @JvmStatic
    public fun destroyBannerAd(adId: String?) {
        if (adId != null) {
            // The value is discarded; the read is kept so the provider is reached before the task
            // is enqueued.
            MediatorProvider.instance
            TaskExecutors.defaultTask(DestroyBannerAction(adId))
        } else {
            logInvalidParameters("banner ad destroy")
        }
    }

    /**
     * Destroys a native ad previously shown with [showNativeAd].
     *
     * @param adId ad id provided when requesting
     */
    @JvmStatic
    public fun destroyNativeAd(adId: String?) {
        if (adId != null) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(DestroyNativeAction(adId))
        } else {
            logInvalidParameters("native ad destroy")
        }
    }

    /**
     * Requests an app open ad for the specific zone ID.
     *
     * @param zoneId the Tapsell zone id
     * @param adId an unique id to identify this request and show the ad later.
     */
    @JvmStatic
    public fun requestAppOpenAd(
        adId: String?,
        zoneId: String?,
    ) {
        // zoneId!! cannot throw because isValidZoneId is false for null. A null adId
        // short-circuits, so the zone is then neither checked nor logged.
        if (adId != null && isValidZoneId(zoneId)) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(RequestAppOpenAction(zoneId!!, adId))
        } else {
            // A bad zone ID logs twice: once from isValidZoneId and once here.
            logInvalidParameters("app open ad request")
        }
    }

    /**
     * Requests a banner ad for the specific zone ID.
     *
     * @param zoneId     the Tapsell zone id
     * @param adId       an unique id to identify this request and show the ad later.
     * @param expectedAd an integer representing the type of the available ad sizes.
     */
    @JvmStatic
    public fun requestBannerAd(
        adId: String?,
        zoneId: String?,
        expectedAd: Int,
    ) {
        if (adId != null && isValidZoneId(zoneId)) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(RequestBannerAction(zoneId!!, adId, expectedAd))
        } else {
            logInvalidParameters("banner ad request")
        }
    }

    /**
     * Requests an interstitial ad for the specific zone ID.
     *
     * @param zoneId the Tapsell zone id
     * @param adId an unique id to identify this request and show the ad later.
     */
    @JvmStatic
    public fun requestInterstitialAd(
        adId: String?,
        zoneId: String?,
    ) {
        if (adId != null && isValidZoneId(zoneId)) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(InterstitialRequestAction(zoneId!!, adId))
        } else {
            logInvalidParameters("interstitial ad request")
        }
    }

    /**
     * Request Multiple Native Ad requests the specific zone ID for an amount of advertisements
     *
     * @param zoneId        the Tapsell zone id
     * @param adId         an unique id to identify this request and show the ad later.
     * @param nativeAdCount native ad count
     */
    @JvmStatic
    public fun requestMultipleNativeAds(
        adId: String?,
        zoneId: String?,
        nativeAdCount: Int,
    ) {
        // A count of 0 or 1 is rejected, so this path always asks for at least two ads.
        if (adId != null && isValidZoneId(zoneId) && nativeAdCount > 1) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(MultipleNativeRequestAction(zoneId!!, adId, nativeAdCount))
        } else {
            logInvalidParameters("multiple native ads request")
        }
    }

    /**
     * Requests a native ad for the specific zone ID.
     *
     * @param zoneId the Tapsell zone id
     * @param adId an unique id to identify this request and show the ad later.
     */
    @JvmStatic
    public fun requestNativeAd(
        adId: String?,
        zoneId: String?,
    ) {
        if (adId != null && isValidZoneId(zoneId)) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(NativeRequestAction(zoneId!!, adId))
        } else {
            logInvalidParameters("native ad request")
        }
    }

    /**
     * Requests a rewarded ad for the specific zone ID.
     *
     * @param zoneId the Tapsell zone id
     * @param adId an unique id to identify this request and show the ad later.
     */
    @JvmStatic
    public fun requestRewardedAd(
        adId: String?,
        zoneId: String?,
    ) {
        if (adId != null && isValidZoneId(zoneId)) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(RewardedRequestAction(zoneId!!, adId))
        } else {
            logInvalidParameters("rewarded ad request")
        }
    }

    /**
     * Registers the user consent.
     *
     * @param isUserPrivacyGiven whether the user has given consent.
     */
    @JvmStatic
    public fun setUserConsent(isUserPrivacyGiven: Boolean) {
        // Nothing to validate, so the consent task is always enqueued.
        MediatorProvider.instance
        TaskExecutors.defaultTask(UserConsentAction(isUserPrivacyGiven))
    }

    /**
     * Shows a specific app open ad for a zone that was recently requested by [requestAppOpenAd].
     *
     * @param adId ad ID provided when requesting on [requestAppOpenAd].
     */
    @JvmStatic
    public fun showAppOpenAd(adId: String?) {
        if (adId != null) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(AppOpenAdShower(adId))
        } else {
            logInvalidParameters("app open ad show")
        }
    }

    /**
     * Shows a specific banner ad that was recently requested by [requestBannerAd].
     *
     * @param bannerAdId ad ID provided when requesting on [requestBannerAd]
     * @param gravity    an integer describing where the banner is placed.
     */
    @JvmStatic
    public fun showBannerAd(
        bannerAdId: String?,
        gravity: Int,
    ) {
        if (bannerAdId != null) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(ShowBannerAction(bannerAdId, gravity))
        } else {
            logInvalidParameters("banner ad show")
        }
    }

    /**
     * Shows a specific interstitial ad for a zone that was recently requested by [requestInterstitialAd].
     *
     * @param adId ad ID provided when requesting on [requestInterstitialAd].
     */
    @JvmStatic
    public fun showInterstitialAd(adId: String?) {
        if (adId != null) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(InterstitialShowAction(adId))
        } else {
            logInvalidParameters("interstitial ad show")
        }
    }

    /**
     * Shows a specific native ad that was recently requested by [requestNativeAd].
     *
     * @param nativeAdId ad ID provided when requesting the native ad.
     */
    @JvmStatic
    public fun showNativeAd(nativeAdId: String?) {
        if (nativeAdId != null) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(NativeAdShowLauncher(nativeAdId))
        } else {
            logInvalidParameters("native ad show")
        }
    }

    /**
     * Shows a specific rewarded ad for a zone that was recently requested by [requestRewardedAd].
     *
     * @param adId ad ID provided when requesting on [requestRewardedAd].
     */
    @JvmStatic
    public fun showRewardedAd(adId: String?) {
        if (adId != null) {
            MediatorProvider.instance
            TaskExecutors.defaultTask(RewardedShowTask(adId))
        } else {
            logInvalidParameters("rewarded ad show")
        }
    }

    /**
     * Accepts exactly 24 hex digits, or hex in the hyphenated 8-4-4-4-12 layout, either case. For
     * example, "0123456789abcdef01234567" passes, while the same string with 23 digits or with
     * surrounding spaces fails. Every rejection is logged here.
     */
    @JvmStatic
    public fun isValidZoneId(zoneId: String?): Boolean {
        val valid =
            zoneId != null &&
                (
                    zoneId.matches(Regex("^[a-fA-F0-9]{24}$")) ||
                        zoneId.matches(
                            Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$"),
                        )
                )
        // A null zone ID is logged as "null".
        if (!valid) Log.e(CoreLogTags.tapsellTag, "Invalid Zone Id were received for $zoneId")
        return valid
    }

    /**
     * Only logs. The caller gets no exception and nothing is enqueued.
     */
    @JvmStatic
    public fun logInvalidParameters(type: String) {
        Log.e(CoreLogTags.tapsellTag, "Invalid parameters were received for $type api. The call will be ignored.")
    }
}

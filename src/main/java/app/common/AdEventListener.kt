package app.common

/**
 * A listener of a shown ad's impression and clicks; the nested listeners are those of each ad type.
 */
interface AdEventListener : AdListener {
    fun onAdImpression()

    fun onAdClicked()

    /** A banner's listener. */
    interface ImpressionListener : AdEventListener

    /** An interstitial's (and an app-open ad's) listener. */
    interface AdShowListener : AdCompletionListener

    interface NativeAdListener : AdCompletionListener

    interface RewardedListener : AdCompletionListener {
        fun onUserRewarded()
    }
}

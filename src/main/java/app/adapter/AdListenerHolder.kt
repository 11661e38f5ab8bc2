package app.adapter

import app.completion.CompletionState

/**
 * What an adapter tells the mediation about an ad it shows: failure, impression and click, plus
 * the extra events of each ad type's nested listener.
 */
interface AdListenerHolder {
    fun onFailure(message: String)

    fun onImpressionFilled()

    fun onAdClicked()

    /** A banner's listener. */
    interface AdCallback : AdListenerHolder

    /** A listener of an ad that is closed when it ends. */
    interface ShowListener : AdListenerHolder {
        fun onClosed(completionState: CompletionState)
    }

    interface InterstitialCallback : ShowListener

    interface NativeListener : ShowListener

    interface RewardListener : ShowListener {
        fun onRewardEarned()
    }
}

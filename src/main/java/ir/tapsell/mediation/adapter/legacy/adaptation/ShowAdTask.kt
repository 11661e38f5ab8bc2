/*
 * Shows a loaded full-screen ad through the legacy SDK and passes its show callbacks on to the
 * mediation show listener. The zone and ad ids come from the FullScreenAdInfo that the request
 * listener stored. The ad type in the shared state decides which close and reward events are sent.
 * Every callback runs on the default task executor, not on the thread the SDK calls it from.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import android.app.Activity
import app.common.AdType
import app.adapter.AdListenerHolder
import app.runtime.TaskExecutors
import app.completion.CompletionState
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdShowListener
import ir.tapsell.sdk.TapsellShowOptions

internal class ShowAdTask(
    private val activity: Activity,
    private val adInfo: FullScreenAdState.FullScreenAdInfo,
    private val listener: AdListenerHolder.ShowListener,
    private val state: FullScreenAdState,
) : () -> Unit {
    override fun invoke() {
        Tapsell.showAd(
            activity,
            adInfo.zoneId,
            adInfo.adId,
            TapsellShowOptions(),
            object : TapsellAdShowListener() {
                override fun onAdClicked() {
                    TaskExecutors.executeDefault {
                        listener.onAdClicked()
                    }
                }

                override fun onClosed() {
                    TaskExecutors.executeDefault {
                        // Only interstitials report closing here, with UNKNOWN completion because
                        // this callback has no finished flag.
                        when (state.adType) {
                            AdType.INTERSTITIAL -> {
                                listener.onClosed(CompletionState.UNKNOWN)
                            }
                            else -> {}
                        }
                    }
                }

                override fun onError(message: String) {
                    TaskExecutors.executeDefault {
                        listener.onFailure(message)
                    }
                }

                override fun onOpened() {
                    TaskExecutors.executeDefault {
                        listener.onImpressionFilled()
                    }
                }

                override fun onRewarded(finished: Boolean) {
                    TaskExecutors.executeDefault {
                        // Closing is reported here for every ad type except interstitials, before
                        // any reward. Its completion state comes from finished.
                        if (state.adType != AdType.INTERSTITIAL) {
                            listener.onClosed(if (finished) CompletionState.COMPLETED else CompletionState.SKIPPED)
                        }
                        // A reward is given only for a rewarded ad that finished, and only if the
                        // listener also implements RewardListener; for any other listener the as?
                        // cast skips the call. For example, REWARDED with finished=false reports
                        // SKIPPED and no reward.
                        when (state.adType) {
                            AdType.REWARDED -> {
                                if (finished) {
                                    (listener as? AdListenerHolder.RewardListener)?.onRewardEarned()
                                }
                            }
                            else -> {}
                        }
                    }
                }
            },
        )
    }
}

/*
 * Answers an IntentData request by clicking the owning WebViewAdView with the stored context.
 */
package ir.tapsell.mediation.billboard

import android.content.Context

internal class PlayBannerRequestAction(
    private val owner: WebViewAdView,
    private val context: Context,
) : OneArgAction<IntentData> {
    override fun invoke(value: IntentData) {
        owner.performClick(context)
    }
}

/*
 * Answers an intent request by clicking the ad view with the context and ignores the IntentData.
 */
package ir.tapsell.mediation.billboard

import android.content.Context

internal class ShowPageHandler(
    private val adView: WebViewAdView2,
    private val context: Context
) : (IntentData) -> Unit {
    override fun invoke(p1: IntentData) {
        adView.performClick(context)
    }
}

/*
 * Runs when the element's WebView finishes loading. It logs the load with the element tag, calls
 * the appear callback, queues WebViewShownAction on the urgent executor and starts the element's
 * appear animations on the layout.
 */
package ir.tapsell.mediation.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.draw.animation.animateViews
import logging.TapsellLogger
import app.runtime.TaskExecutors

internal class WebViewLoadAction(
    val owner: WebViewAdView2,
    val onLoaded: () -> Unit,
    val layout: FrameLayout
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        TapsellLogger.debug(
            BillboardTags.BILLBOARD_TAG,
            BillboardTags.WEBVIEW_TAG,
            "Webview loaded successfully",
            "ElementTag" to owner.tag
        )
        // onLoaded runs before the shown action is queued, so the appearance is reported first.
        onLoaded.invoke()
        TaskExecutors.executeUrgent(WebViewShownAction(owner))
        animateViews(layout, owner.appearAnimations)
    }
}

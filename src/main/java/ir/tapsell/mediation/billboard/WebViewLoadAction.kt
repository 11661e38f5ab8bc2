package ir.tapsell.mediation.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimatorHelper
import logging.TapsellLogger

class WebViewLoadAction(
    val owner: WebViewAdView2,
    val onLoaded: () -> Unit,
    val layout: FrameLayout
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        TapsellLogger.debug(
            BillboardTags.BILLBOARD_TAG,
            BillboardTags.WEBVIEW_TAG,
            "Webview loaded successfully",
            "ElementTag" to owner.elementTag
        )
        // The caller's appeared callback runs first. The shown action is then posted to the
        // executor, and the animation starts last.
        onLoaded.invoke()
        BillboardDefaults.executor.post(task = TodoTask(WebViewShownAction(owner)))
        AnimatorHelper.animateViews(layout, owner.animation)
    }
}

/*
 * Completes a web billboard element's appear when its WebView loads: the element's content goes to
 * the page's load function through webBridge, then the appear callback runs and the container
 * animates in, with no impression or isDisplayed calls.
 */
package ir.tapsell.mediation.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.draw.animation.animateViews
import logging.TapsellLogger as Logger

internal class WebViewReadyHandler(
    private val owner: WebBillboardElement,
    private val onLoaded: ZeroArgAction,
    private val container: FrameLayout
): OneArgAction<WebView> {
    override fun invoke(it: WebView) {
        Logger.info(BILLBOARD_TAG, WEBVIEW_TAG, "Webview loaded successfully", "ElementTag" to owner.tag)
        owner.webBridge?.callJsFunction("load", owner.loadContent)
        onLoaded.invoke()
        animateViews(
            container,
            owner.appearAnimations
        )
    }
}

/*
 * Finishes a web ad element's appear once its WebView has loaded. It logs, calls the page's
 * impression function and then its load function with the element's content, runs the appear
 * callback, and animates the container in.
 */
package ir.tapsell.mediation.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.draw.animation.animateViews
import logging.TapsellLogger as Logger

internal class WebViewAppearHandler(
    private val owner: WebViewAdView,
    private val onLoaded: ZeroArgAction,
    private val container: FrameLayout
): OneArgAction<WebView> {
    override fun invoke(it: WebView) {
        Logger.info(BILLBOARD_TAG, WEBVIEW_TAG, "Webview loaded successfully", "ElementTag" to owner.tag)
        owner.webController?.callJsFunction("Controller.impression")
        owner.webController?.callJsFunction("load", owner.loadContent)
        onLoaded.invoke()
        animateViews(
            container,
            owner.appearAnimations
        )
        // This call comes after animateViews returns, unlike the impression and load calls.
        owner.webController?.callJsFunction("Controller.isDisplayed")
    }
}

/*
 * Exposes close, isReady and startIntent to web content under the name "JSInterface". Each call is
 * logged and forwarded to its handler through an executor, since Android invokes these methods on
 * a WebView background thread. close and startIntent run as urgent tasks, and isReady as a default
 * task.
 */
package ir.tapsell.mediation.billboard

import android.webkit.JavascriptInterface
import logging.TapsellLogger as SdkLogger
import app.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.Named as JavascriptBridge

internal class WebViewJsBridge(
    private val onStartIntent: ShowPageHandler,
    private val onClose: DismissPageAction,
    private val onPlayableReady: PlayableReadyAdapter,
) : JavascriptBridge {
    override fun getName() = "JSInterface"

    @JavascriptInterface
    fun close() {
        TaskExecutors.executeUrgent {
            SdkLogger.info(BILLBOARD_TAG, JAVASCRIPT_TAG, "Webview was closed successfully.")
            onClose()
        }
    }

    @JavascriptInterface
    fun isReady() {
        TaskExecutors.executeDefault {
            SdkLogger.info(BILLBOARD_TAG, JAVASCRIPT_TAG, "Webview playable is ready.")
            onPlayableReady()
        }
    }

    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, payload: String?) {
        TaskExecutors.executeUrgent {
            SdkLogger.logWithData(BILLBOARD_TAG, "Webview ad was clicked.", "ActionType" to actionType, "URI" to uri)
            // All arguments reach IntentData as the page sent them. isService and requestCode stay
            // strings, and payload may be null.
            onStartIntent(IntentData(actionType, uri, isService, requestCode, payload))
        }
    }
}

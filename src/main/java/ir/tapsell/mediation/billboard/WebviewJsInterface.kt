/*
 * Exposes close and startIntent to a webview's JavaScript under the name JSInterface. Each call is
 * wrapped in a small action object that holds a reference back to this interface. The action is
 * queued on the urgent executor and then invokes onClose or onStartIntent. The handlers therefore
 * run on that executor rather than on the thread that made the JavaScript call.
 */
package ir.tapsell.mediation.billboard

import android.webkit.JavascriptInterface
import logging.TapsellLogger
import app.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.Named as JsBridge
import ir.tapsell.mediation.billboard.DismissAction as WebviewCloseCallback
import ir.tapsell.mediation.billboard.PlayBannerRequestAction as WebviewStartIntentCallback

internal class WebviewJsInterface(
    onClose: WebviewCloseCallback,
    onStartIntent: WebviewStartIntentCallback
) : JsBridge {
    /**
     * Both handlers are stored as plain function types, and the action classes reach them through
     * owner.
     */
    internal val onStartIntent: (IntentData) -> Unit = onStartIntent
    internal val onClose: () -> Unit = onClose
    val interfaceName = "JSInterface"

    override fun getName() = interfaceName

    @JavascriptInterface
    fun close() {
        TaskExecutors.executeUrgent(CloseAction(this))
    }

    /**
     * All arguments arrive from JavaScript as strings. isService and requestCode are passed on
     * unparsed, and only packageName may be null.
     */
    @JavascriptInterface
    fun startIntent(
        actionType: String,
        uri: String,
        isService: String,
        requestCode: String,
        packageName: String?
    ) {
        TaskExecutors.executeUrgent(
            StartIntentAction(
                actionType, uri, this, isService, requestCode, packageName
            )
        )
    }

    private class StartIntentAction(
        private val actionType: String,
        private val uri: String,
        private val owner: WebviewJsInterface,
        private val isService: String,
        private val requestCode: String,
        private val packageName: String?
    ) : () -> Unit {
        override fun invoke() {
            // Only the action type and URI are logged; the other fields go straight into
            // IntentData.
            TapsellLogger.verbose(
                BillboardTags.BILLBOARD_TAG,
                "Webview ad was clicked.",
                "ActionType" to actionType,
                "URI" to uri
            )
            owner.onStartIntent.invoke(
                IntentData(
                    actionType = actionType,
                    uri = uri,
                    isService = isService,
                    requestCode = requestCode,
                    packageName = packageName
                )
            )
        }
    }

    private class CloseAction(private val owner: WebviewJsInterface) :
        () -> Unit {
        override fun invoke() {
            TapsellLogger.debug(
                BillboardTags.BILLBOARD_TAG,
                BillboardTags.JAVASCRIPT_TAG,
                "Webview was closed successfully."
            )
            owner.onClose.invoke()
        }
    }
}

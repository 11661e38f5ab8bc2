/*
 * Passes calls from a webview's JavaScript, registered as BillboardJSInterface, on to native click
 * and failure handlers. Each callable method queues a logging task on the default executor and
 * then runs its handler on the urgent executor. The click path first parses the click info as JSON
 * with a Moshi adapter.
 */
package ir.tapsell.mediation.billboard

import android.webkit.JavascriptInterface
import logging.TapsellLogger
import app.runtime.TaskExecutors
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.element.OnClick
import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.Named as JsBridge

internal class BillboardJsInterface(
    onClick: ElementClickAction,
    onFailure: WebviewFailureHandler
) : JsBridge {
    val onClick: (OnClick) -> Unit = onClick
    val onFailure: (String) -> Unit = onFailure
    val interfaceName = "BillboardJSInterface"
    /**
     * The adapter is built on the first click, not at construction. If the billboard component is
     * missing, that first click throws.
     */
    val clickAdapter: Lazy<JsonAdapter<OnClick>> = lazy(ClickComponentProvider)

    override fun getName() = interfaceName

    @JavascriptInterface
    fun click(elementId: String, onClick: String) {
        TaskExecutors.executeUrgent {
            TaskExecutors.executeDefault(WebViewClickAction(elementId, onClick))

            // JSON that parses to null becomes a TapsellException, so onClick never receives null.
            this.onClick.invoke(
                clickAdapter.value.fromJson(onClick)
                    ?: throw TapsellException(
                        "Invalid value was received in webview ad on click info: $onClick"
                    )
            )
        }
    }

    @JavascriptInterface
    fun onAdShowFailure(message: String) {
        TaskExecutors.executeUrgent {
            TaskExecutors.executeDefault(ShowFailureLogAction(message))

            onFailure.invoke(message)
        }
    }

    @JavascriptInterface
    fun onAdShowSuccess() {
        // Unlike the other two methods, success only logs and skips the urgent executor.
        TaskExecutors.executeDefault(ShowSuccessAction)
    }

    private object ShowSuccessAction : () -> Unit {
        override fun invoke() {
            TapsellLogger.debug(
                BillboardTags.BILLBOARD_TAG,
                BillboardTags.JAVASCRIPT_TAG,
                "Webview ad was shown successfully." )
        }
    }
}

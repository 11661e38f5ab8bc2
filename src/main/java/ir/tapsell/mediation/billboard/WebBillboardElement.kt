/*
 * Shows a billboard element as a web page inside a FrameLayout, driven through a
 * WebViewController. appear builds the controller with a JavaScript interface for clicks and
 * failures plus error and load-finished handlers, then loads the URL; pause and resume call page
 * functions, and release drops the controller. If view is not a FrameLayout when appear runs, it
 * reports a show failure instead.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException

/**
 * Web-based billboard element that loads its content into a web view.
 */
internal class WebBillboardElement(
    params: WebViewElementCommonParams,
    private val loadUrl: String,
    internal val loadContent: String,
) : AbstractWebViewElement(params) {

    lateinit var mutationNotifier: AdActionQueue
    internal var webBridge: WebViewController? = null

    init {
        // Injection must come first: mutationNotifier is lateinit, and reading it earlier
        // throws.
        billboardComponent.setEventListener(this)
        // Queued under this adId: when run, it asks the page to toggle its mute state, and does
        // nothing while no controller exists.
        mutationNotifier.enqueueAction(adId) {
            webBridge?.apply {
                callJsFunction("toggleMuteState")
            }
        }
    }

    /**
     * After release, pause, resume and queued mute toggles find webBridge null and do nothing.
     */
    override fun release() {
        webBridge?.release()
        webBridge = null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // nothing to apply.
    }

    override fun appear(context: Context, onAppeared: ZeroArgAction) {
        val rootView = view as? FrameLayout
        rootView?.apply {
            val builder = WebViewController.Builder(context)
            builder.jsApi(
                BillboardJsInterface(
                    onClick = ElementClickAction(this@WebBillboardElement, context),
                    onFailure = WebviewFailureHandler(this@WebBillboardElement)
                )
            )
            builder.toContainer(this)
            builder.onError(JsLoadErrorHandler(this@WebBillboardElement))
            builder.onLoadFinished(
                WebViewReadyHandler(
                    this@WebBillboardElement, onAppeared, this
                )
            )
            webBridge = WebViewController(builder).also { it.load(this@WebBillboardElement.loadUrl) }
        }
        if (rootView == null) {
            onShowFailure(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun disappear() {
        // no op
    }

    /**
     * Before appear has built the controller, pause and resume do nothing.
     */
    override fun pause() {
        webBridge?.callJsFunction("pause")
    }

    override fun resume() {
        webBridge?.callJsFunction("resume")
    }
}

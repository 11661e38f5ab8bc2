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
    params: WebViewElementParams,
    private val loadUrl: String,
    private val loadContent: String,
) : AbstractWebViewElement(params) {

    lateinit var adMutationNotifier: MutationNotifier
    private var webBridge: WebViewController? = null

    init {
        // Injection must come first: adMutationNotifier is lateinit, and reading it earlier
        // throws.
        component.inject(this)
        adMutationNotifier.enqueueAction(adId) {
            // webBridge is null before appear and after release, so the queued mute toggle does
            // nothing then.
            webBridge?.apply {
                dispatch("toggleMuteState")
            }
        }
    }

    override fun release() {
        webBridge?.release()
        // Cleared so that later pause, resume and mute dispatches do nothing.
        webBridge = null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // nothing to apply.
    }

    override fun appear(context: Context, onAppeared: ZeroArgAction) {
        // If the view is missing or not a FrameLayout, no web view is built, an error is reported,
        // and onAppeared is never called.
        val rootView = view as? FrameLayout
        rootView?.apply {
            val builder = WebViewController.Builder(context)
            builder.withJsApi(
                BillboardJsInterface(
                    onClick = ElementClickAction(this@WebBillboardElement, context),
                    onFailure = WebviewFailureHandler(this@WebBillboardElement)
                )
            )
            // All handlers go on the builder before the controller is built from it.
            builder.attachTo(this)
            builder.withErrorHandler(JsLoadErrorHandler(this@WebBillboardElement))
            // onAppeared only reaches the ready handler, so it runs once the web content reports
            // ready.
            builder.withReadyHandler(
                WebViewReadyHandler(
                    this@WebBillboardElement, onAppeared, this
                )
            )
            webBridge = WebViewController(builder).also { it.loadUrl(this@WebBillboardElement.loadUrl) }
        }
        if (rootView == null) {
            notifyError(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun onStart() {
        // no op
    }

    override fun onPause() {
        webBridge?.dispatch("pause")
    }

    override fun onResume() {
        webBridge?.dispatch("resume")
    }
}

package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.runtime.TaskExecutors
import ir.tapsell.core.internal.TapsellException

internal class WebViewAdView2(params: WebViewElementCommonParams, val loadUrl: String) :
    AbstractWebViewElement(params) {
    var controller: WebViewController? = null

    /** Set on the main thread once the page has loaded and the element has appeared. */
    private var isShown = false

    /** Set on the main thread once the playable's JavaScript has reported that it is ready. */
    private var isPlayableReady = false

    /**
     * Called when the playable's JavaScript reports it is ready (on a background thread). The
     * playable is started on the main thread once it is both ready and shown, whichever comes last.
     */
    fun setPlayableReady() {
        TaskExecutors.executeUrgent {
            isPlayableReady = true
            if (isShown) StartControllerAction(this).invoke()
        }
    }

    /**
     * Called on the main thread after the page has loaded and appeared; starts the playable if its
     * JavaScript has already reported it is ready.
     */
    fun setShown() {
        isShown = true
        if (isPlayableReady) StartControllerAction(this).invoke()
    }

    /**
     * With the controller nulled, pause or resume tasks that run later do nothing.
     */
    override fun release() {
        controller?.release()
        controller = null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun createView(context: Context): View =
        FrameLayout(context)

    /**
     * If view is not a FrameLayout, no page loads and onShowFailure receives the exception instead.
     */
    override fun appear(context: Context, onAppeared: () -> Unit) {
        (view as? FrameLayout)?.also { frameLayout ->
            val builder = WebViewController.Builder(context)
            builder.jsApi = WebViewJsBridge(
                ShowPageHandler(this, context),
                DismissPageAction(this),
                PlayableReadyAdapter(this)
            )
            builder.container = frameLayout
            builder.onError = JsLoadFailureHandler(this)
            // onAppeared goes to the page finish listener, so it runs after the page loads, not
            // when appear returns.
            builder.onLoad = WebViewLoadAction(this, onAppeared, frameLayout)
            val controller = WebViewController(builder)
            this.controller = controller
            controller.load(loadUrl)
        } ?: onShowFailure(TapsellException("View not created on `Appear` call."))
    }

    override fun disappear() {

    }

    override fun pause() {
        // Posted to the executor. The controller is read when the task runs, so a destroy before
        // then skips the call.
        TaskExecutors.executeUrgent {
            if (isShown) controller?.callJsFunction("Controller.pause")
        }
    }

    override fun resume() {
        TaskExecutors.executeUrgent {
            if (isShown) controller?.callJsFunction("Controller.resume")
        }
    }
}

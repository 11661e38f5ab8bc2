package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException

class WebViewAdView2(params: AdParams, val loadUrl: String) :
    BaseAd(params) {
    var controller: WebViewController? = null


    /**
     * With the controller nulled, pause or resume tasks that run later do nothing.
     */
    override fun destroy() {
        controller?.destroy()
        controller = null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun createView(context: Context): View =
        FrameLayout(context)

    /**
     * If view is not a FrameLayout, no page loads and handleError receives the exception instead.
     */
    override fun appear(context: Context, onAppeared: () -> Unit) {
        (view as? FrameLayout)?.also { frameLayout ->
            val builder = WebViewController.Builder(context)
            builder.jsListener = WebViewJsBridge(
                ShowPageHandler(this, context),
                DismissPageAction(this),
                PlayableReadyAdapter(BillboardDefaults)
            )
            builder.layout = frameLayout
            builder.errorListener = JsLoadFailureHandler(this)
            // onAppeared goes to the page finish listener, so it runs after the page loads, not
            // when appear returns.
            builder.pageFinishListener = WebViewLoadAction(this, onAppeared, frameLayout)
            val controller = WebViewController(builder)
            this.controller = controller
            controller.load(loadUrl)
        } ?: handleError(TapsellException("View not created on `Appear` call."))
    }

    override fun disappear() {

    }

    override fun pause() {
        // Posted to the executor. The controller is read when the task runs, so a destroy before
        // then skips the call.
        BillboardDefaults.executor.post(task = TodoTask {
            controller?.callJsFunction("Controller.pause")
        })
    }

    override fun resume() {
        BillboardDefaults.executor.post(task = TodoTask {
            controller?.callJsFunction("Controller.resume")
        })
    }
}

/*
 * Shows web content as an ad element whose view is a plain FrameLayout. On appear, a WebView
 * controller is built inside that frame, wired for close, intent, error and load handling, and
 * pointed at loadUrl. The appear callback is not run by appear itself but later, from the load
 * handler. Constraints, pause, resume and disappear do nothing, and release frees the controller.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException

internal class WebViewAdView(
    params: WebViewElementCommonParams,
    private val loadUrl: String,
    val loadContent: String
) : AbstractWebViewElement(params) {

    var webController: WebViewController? = null

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun appear(context: Context, onAppeared: ZeroArgAction) {
        var isViewCreated = false
        (view as? FrameLayout)?.let { frameLayout ->
            isViewCreated = true
            val builder = WebViewController.Builder(context).apply {
                jsApi = WebviewJsInterface(onClose = DismissAction(this@WebViewAdView), onStartIntent = PlayBannerRequestAction(this@WebViewAdView, context))
                container = frameLayout
                onError = JavascriptFailureHandler(this@WebViewAdView)
                onLoad = WebViewAppearHandler(this@WebViewAdView, onAppeared, frameLayout)
            }
            val controller = WebViewController(builder)
            webController = controller
            controller.load(loadUrl)
        }
        // If view is null or not a FrameLayout, no controller is built, the appear callback never
        // runs, and a show failure is raised instead.
        if (!isViewCreated){ onShowFailure(TapsellException("View not created on `Appear` call.")) }
    }

    override fun resume() {
    }

    override fun pause() {

    }

    override fun disappear() {

    }

    /**
     * The load handler reaches webController through safe calls, so once this field is cleared its
     * JavaScript calls are skipped.
     */
    override fun release() {
        webController?.release()
        webController = null
    }
}

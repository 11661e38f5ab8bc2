/*
 * Loads a page into a BillboardWebView and routes the outcome. The view is built on the executor,
 * its client reports a load or an error, and the first report moves the controller out of IDLE
 * into LOADED or FAILED, so later reports are ignored. On load, the view is shown in the container
 * if one was given. JavaScript calls are made only while LOADED, and release marks the controller
 * TERMINATED and tears the view down on the executor.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException
import app.runtime.TaskExecutors.executeUrgent as executeAction
import ir.tapsell.mediation.billboard.Named as JsBridge

class WebViewController(builder: Builder) {

    private var context: Context? = builder.context;
    private var jsApi: JsBridge? = builder.jsApi;
    private var onLoad: ((WebView) -> Unit)? = builder.onLoad;
    private var onError: ((Throwable) -> Unit)? = builder.onError;
    private var container: FrameLayout? = builder.container;
    private val visibility = builder.visibility;
    /**
     * Only the first outcome counts. A failing controller queues a HideViewAction and then reports
     * the error to onError.
     */
    private val errorListener: (Throwable) -> Unit = { e ->
        if (state == State.IDLE) {
            state = State.FAILED
            executeAction(HideViewAction(this))
            onError?.invoke(e)
        }
    };

    /**
     * The loaded view becomes webView only here, so callJsFunction and the show and hide actions
     * see it only after a successful load. Without a container the view is not shown, but onLoad
     * still runs.
     */
    private val loadListener: (BillboardWebView) -> Unit = { it ->
        if (state == State.IDLE) {
            state = State.LOADED
            webView = it;
            container?.let { container ->
                if (state != State.LOADED) {
                    onError?.invoke(
                        IllegalWebviewStateException(
                            state.name, "show"
                        )
                    )
                } else {
                    executeAction(ShowViewAction(this, container))
                }
            }
            onLoad?.invoke(it);
        }
    }

    fun release() {
        state = State.TERMINATED
        // Copied before jsApi is cleared below, because the queued task runs later and still needs
        // the bridge name to remove the interface.
        val bridge = jsApi
        executeAction {
            pageView?.let { view ->
                bridge?.let { view.removeJavascriptInterface(it.getName()) }
                (view.parent as? ViewGroup)?.removeView(view)
                view.destroy()
            }
            // pageView is set by load as soon as the view is built, so release also destroys a
            // page that failed or is still loading.
            pageView = null
        }
        context = null
        webView = null
        jsApi = null
        onLoad = null
        onError = null
        container = null
    }

    private var state = State.IDLE;

    private var webView: BillboardWebView? = null;

    private var pageView: BillboardWebView? = null

    /** The loaded web view (null before the page loads and after release); Show/HideViewAction use it. */
    internal val view: BillboardWebView? get() = webView

    /**
     * Allows one load per controller; any call outside IDLE reports IllegalWebviewStateException
     * to onError instead. The queued task checks TERMINATED again, so a release that runs first
     * stops the view from being built.
     */
    fun load(url: String) {
        if (state != State.IDLE) {
            onError?.invoke(IllegalWebviewStateException(state.name, "load"));
            return
        }
        context?.let { context ->
            executeAction {
                if (state == State.TERMINATED) return@executeAction
                val webView = BillboardWebView(context)
                pageView = webView
                jsApi?.let {
                    webView.addJavascriptInterface(it, it.getName())
                }
                webView.webViewClient =
                    BillboardWebViewClient(webView, errorListener, loadListener);
                webView.visibility = visibility.toViewVisibility();

                webView.loadUrl(url);
            }
        }
    }

    /**
     * Example: callJsFunction("show", "a", "b") runs "show(" followed by each param passed through
     * QuoteName and joined by ",", then ");". With no params it runs "show();". The script's
     * result is discarded.
     */
    fun callJsFunction(func: String, vararg params: String) {
        if (state != State.LOADED) {
            onError?.invoke(
                IllegalWebviewStateException(
                    state.name, "function execution"
                )
            )
            return;
        }
        webView?.evaluateJavascript(params.joinToString(
            prefix = "$func(",
            postfix = ");",
            separator = ",",
            transform = QuoteName
        ), null);
    }

    enum class State {
        IDLE, LOADED, FAILED, TERMINATED
    }

    class Builder(internal val context: Context) {
        internal var onError: ((Throwable) -> Unit)? = null
        internal var onLoad: ((WebView) -> Unit)? = null
        internal var container: FrameLayout? = null
        /**
         * Fixed at GONE with no builder method to change it, so every controller creates its web
         * view with that setting.
         */
        internal val visibility: Visibility2 = Visibility2.GONE
        internal var jsApi: JsBridge? = null

        /**
         * The infix builders allow chained calls such as Builder(context) jsApi bridge toContainer
         * frame; each one returns the same builder.
         */
        infix fun jsApi(bridge: JsBridge): Builder {
            this.jsApi = bridge;
            return this;
        }

        infix fun onLoadFinished(onLoad: ((WebView) -> Unit)?): Builder {
            this.onLoad = onLoad;
            return this
        }

        infix fun onError(onError: ((Throwable) -> Unit)?): Builder {
            this.onError = onError
            return this;
        }

        infix fun toContainer(container: FrameLayout): Builder {
            this.container = container;
            return this;
        }
    }
}

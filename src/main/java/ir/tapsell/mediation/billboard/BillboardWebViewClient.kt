/*
 * Bridges WebView page callbacks to billboard actions: a finished page passes the wrapped
 * BillboardWebView, not the callback's view, to onPageFinished, and a failed load hides that view
 * and reports a TapsellException built from the error text and code.
 */
package ir.tapsell.mediation.billboard

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.tapsell.core.internal.TapsellException

internal class BillboardWebViewClient(
    private val webView: BillboardWebView,
    private val onError: OneArgAction<TapsellException>,
    private val onPageFinished: OneArgAction<BillboardWebView>,
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        onPageFinished.invoke(webView)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Here and in the HTTP handler below, failed subresources such as images get only the
        // default handling; only a failed main document hides the view and reports it.
        if (request.isForMainFrame) {
            webView.visibility = View.GONE
            webView.invalidate()
            onError(TapsellException("${error.description}: ${error.errorCode}"))
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request.isForMainFrame) {
            webView.visibility = View.GONE
            webView.invalidate()
            onError(TapsellException("${errorResponse.reasonPhrase}: ${errorResponse.statusCode}"))
        }
    }

}

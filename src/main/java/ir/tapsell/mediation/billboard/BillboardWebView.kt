/*
 * Builds a WebView that fills its FrameLayout parent, runs JavaScript, hands console messages to a
 * background log action, starts with its cache cleared, allows mixed content, hides scroll bars
 * and takes over touch input. Touches never reach the page: the touch listener consumes each event
 * and calls performClick, whose listener does nothing, and long clicks are consumed too.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import app.runtime.TaskExecutors

@SuppressLint("ViewConstructor")
internal class BillboardWebView(context: Context) : WebView(context) {

    init {
        setFullLayout()
        enableJavascript()
        setupConsoleLogging()
        // Passing true also drops disk cache files, so content from earlier views is not reused.
        clearCache(true)
        allowMixedContent()
        configureTouch()
        hideScrollBars()
    }

    fun configureTouch() {
        isClickable = false
        isEnabled = false
        isLongClickable = false
        setOnLongClickListener {
            consumeLongClick(it)
        }
        setOnClickListener {
            ignoreClick(it)
        }
        // Returning true here stops the WebView's own touch handling, so the page gets no taps or
        // scrolls.
        setOnTouchListener { webview, event ->
            handleTouch(this, webview, event)
        }
    }

    fun hideScrollBars() {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    fun setupConsoleLogging() {
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Logging is posted to the default executor, and the callback still returns the
                // default result.
                TaskExecutors.executeDefault(ConsoleMessageLogAction(consoleMessage))
                return super.onConsoleMessage(consoleMessage)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun enableJavascript() {
        settings.javaScriptEnabled = true
    }

    fun allowMixedContent() {
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    fun setFullLayout() {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    companion object {

        /**
         * Ignores view and event and returns true for every event, so one gesture with down, move
         * and up events calls performClick several times.
         */
        fun handleTouch(webView: BillboardWebView, view: View?, event: MotionEvent?): Boolean {
            webView.performClick()
            return true
        }

        fun consumeLongClick(view: View?): Boolean {
            return true
        }

        fun ignoreClick(view: View?) {
            // do nothing.
        }
    }
}

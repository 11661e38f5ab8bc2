/*
 * Reports a JavaScript load failure to the owner as a show failure, keeping the throwable as the
 * cause.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException

internal class JavascriptFailureHandler(val owner: WebViewAdView) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        owner.onShowFailure(TapsellException("Javascript load failure", ex))
    }
}

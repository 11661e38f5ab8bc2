/*
 * Casts the failure argument to Throwable and reports it to the owner as a wrapped show failure.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException

internal class JsLoadFailureHandler(
    private val owner: WebViewAdView2
) : (Any) -> Unit {
    override operator fun invoke(param: Any) {
        val th = param as Throwable
        owner.onShowFailure(TapsellException("Javascript load failure", th))
    }
}

/*
 * Turns a JavaScript load error into the web element's show failure, keeping the error as the
 * cause.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException

internal class JsLoadErrorHandler(
    private val owner: WebBillboardElement
): OneArgAction<Throwable> {
    override fun invoke(e: Throwable) {
        owner.onShowFailure(TapsellException("Javascript load failure", e))
    }
}

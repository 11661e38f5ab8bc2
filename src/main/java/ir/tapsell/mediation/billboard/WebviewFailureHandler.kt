/*
 * Reports a webview show failure to the owner, with the given message appended to the exception
 * text.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException

internal class WebviewFailureHandler(val owner: WebBillboardElement) : (String) -> Unit {
    override fun invoke(msg: String) {
        owner.onShowFailure(TapsellException("Webview ad show failure: $msg"))
    }
}

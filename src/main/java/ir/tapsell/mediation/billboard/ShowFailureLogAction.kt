/*
 * Logs, at error level, a show failure reported by the webview's JavaScript, with its message.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger

internal class ShowFailureLogAction(private val message: String) :
        () -> Unit {
    override fun invoke() {
        TapsellLogger.error(
            BillboardTags.BILLBOARD_TAG,
            BillboardTags.JAVASCRIPT_TAG,
            "Failure called from JS.",
            "Message" to message
        )
    }
}

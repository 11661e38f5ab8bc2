/*
 * Handles a click on a web ad element only by logging the element id and its onClick value.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger as Logger

internal class WebViewClickAction(
    private val elementId: String,
    private val onClick: String
) : ZeroArgAction {
    override fun invoke() {
        Logger.info(BILLBOARD_TAG, "Webview ad element was clicked.", "ElementId" to elementId, "OnClick" to onClick)
    }

}

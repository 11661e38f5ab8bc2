/*
 * Success callback for sending callback reports: it logs how many reports were sent, then runs the
 * given RemoveItemsAction.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger as SdkLogger
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

class CallbackReportsSentAction(
    private val reports: List<UrlCallbackReport>,
    private val onComplete: RemoveItemsAction,
) : () -> Unit {
    override fun invoke() {
        SdkLogger.debugWithData(BILLBOARD_TAG, CALLBACK_TAG, "Callback reports were successfully sent.", "Count" to reports.size)
        onComplete()
    }
}

/*
 * Failure callback for sending callback reports: it logs the throwable as an error, then still
 * runs the given IndexUpdateAction.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger as SdkLogger

class ReportFailureHandler(private val onDone: IndexUpdateAction) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        SdkLogger.error(BILLBOARD_TAG, CALLBACK_TAG, "Failure trying to send callback reports.", throwable)
        onDone()
    }
}

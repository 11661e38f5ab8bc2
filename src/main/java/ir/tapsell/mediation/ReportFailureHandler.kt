/*
 * Handles a failed report send by logging the throwable at error level under the mediator and
 * report tags. It then runs the given ReportRetryAction2, which marks its index as failed.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.MediationLogTags as LogTags

import logging.TapsellLogger as logger

internal class ReportFailureHandler(private val onFailure: ReportRetryAction2) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        logger.error(
            LogTags.mediator,
            LogTags.report,
            "Failure trying to send ad reports.",
            it
        )
        onFailure()
    }
}

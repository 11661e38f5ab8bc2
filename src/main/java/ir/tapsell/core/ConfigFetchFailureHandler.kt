/*
 * Handles a failed config fetch: it logs the error, calls onConfigUpdated on the core lifecycle
 * even though no new config was stored, and then asks the ReportSender to schedule a retry.
 */
package ir.tapsell.core

import logging.TapsellLogger as SdkLogger
import scheduler.ReportSender

class ConfigFetchFailureHandler(
    private val scheduler: CoreComponents,
    private val taskRunner: ReportSender,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SdkLogger.error(
            CoreLogTags.configTag,
            "Failure trying to get SDK config. Scheduling a retry.",
            e,
        )
        scheduler.run {
            coreLifecycle.run {
                onConfigUpdated()
            }
            taskRunner.run {
                scheduleRetry()
            }
        }
    }
}

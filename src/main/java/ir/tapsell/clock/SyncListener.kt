/*
 * Logs NTP sync events under the TrustedTimeLog tag. Start and success go to info logs. A failure
 * is built into a reportable error item carrying the host, and that item is handed to
 * TaskExecutors.executeDefault for logging.
 */
package ir.tapsell.clock

import logging.TapsellLogger
import app.runtime.TaskExecutors

internal class SyncListener : SyncEvents {
    override fun onSyncStart(host: String) {
        TapsellLogger.info(TrustedTimeLog, "Start time synchronization: $host")
    }

    override fun onSyncSuccess(value: Long) {
        TapsellLogger.info(TrustedTimeLog, "Time was synchronized successfully", "responseTime" to value.toString())
    }

    override fun onSyncFailure(host: String, throwable: Throwable) {
        TaskExecutors.executeDefault {
            TapsellLogger.logItem().message("Synchronization was failed")
                .withTag(TrustedTimeLog).withError(throwable)
                .withData("host", host).markReportable()
                .log()
        }
    }
}

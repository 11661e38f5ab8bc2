/*
 * Throwable handler that marks the ReportSender run failed and ignores the error itself.
 */
package ir.tapsell.sentry

import scheduler.ReportSender

class FailureCallback(private val callback: ReportSender) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        callback.fail()
    }
}

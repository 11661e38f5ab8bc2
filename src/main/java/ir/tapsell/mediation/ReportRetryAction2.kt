/*
 * When invoked, reports the stored index as failed to the RetryCallback.
 */
package ir.tapsell.mediation

import retry.RetryCallback

internal class ReportRetryAction2(private val callback: RetryCallback, private val index: Int) : () -> Unit {
    override fun invoke() {
        callback.failed(index)
    }
}

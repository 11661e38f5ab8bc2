/*
 * A no-argument action that reports the stored index to the retry callback as failed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.RetryCallback

class IndexUpdateAction(
    val retryCallback: RetryCallback,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        retryCallback.failed(index)
    }
}

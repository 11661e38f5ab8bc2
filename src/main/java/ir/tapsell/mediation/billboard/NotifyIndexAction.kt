/*
 * Reports to the retry callback that the attempt at this index failed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.RetryCallback

internal class NotifyIndexAction(
    private val retryCallback: RetryCallback,
    private val index: Int
) :
    () -> Unit {
    override fun invoke() = retryCallback.failed(index)
}

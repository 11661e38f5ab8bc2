/*
 * Removes the given reports from the queue's storage and then tells the retry callback that the
 * stored position succeeded.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

class RemoveItemsAction(
    val queue: CallbackReportQueue,
    val itemsToRemove: List<UrlCallbackReport>,
    val retryCallback: RetryCallback,
    val position: Int
) : () -> Unit {
    override fun invoke() {
        queue.reportStorage.removeAll(itemsToRemove)
        retryCallback.succeeded(position)
    }
}

/*
 * Registers one ad listener's impression, click and failure reactions with the shared AdEventHub
 * under one ad id. None of the reactions calls the listener directly. Each one hands a small
 * action object to TaskExecutors.executeDefault.
 */
package ir.tapsell.mediation.billboard

import app.adapter.AdListenerHolder
import utils.TaskQueue
import app.runtime.TaskExecutors

class AdCallbackRegistrar(
    val adStateNotifier: AdEventHub
) {
    fun bindAdCallbacks(adId: String, callback: AdListenerHolder) {
        val onImpression: () -> Unit = {
            TaskExecutors.executeDefault(ImpressionCallbackAction(callback))
        }
        val onAdClicked: (ClickedAdInfo) -> Unit = {
            TaskExecutors.executeDefault(ClickCallbackAction(callback))
        }
        val onAdFailed: (FailedAdInfo) -> Unit = {
            TaskExecutors.executeDefault(FailureCallbackAction(callback, it))
        }
        val pendingRequests = adStateNotifier.pendingRequests
        var pendingActions = pendingRequests[adId]
        // The entry is created on first use so that impression callbacks registered for one ad id
        // collect in one TaskQueue.
        if (pendingActions == null) {
            pendingActions = TaskQueue()
            pendingRequests[adId] = pendingActions
        }
        // Each call adds one more impression action to the queue, so binding the same id twice
        // leaves two queued actions.
        pendingActions.enqueue(onImpression)
        adStateNotifier.clickCallbacks.addToMultiMap(adId, onAdClicked)
        adStateNotifier.failureCallbacks.addToMultiMap(adId, onAdFailed)
    }
}

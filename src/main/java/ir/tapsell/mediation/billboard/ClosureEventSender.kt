/*
 * Builds a closure event for an ad held on board, recording each page's completed flag in page
 * order, and sends it on the default executor.
 */
package ir.tapsell.mediation.billboard

import app.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.ad.event.ClosureEventTask
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventTracker

internal class ClosureEventSender(private val eventManager: EventTracker) :
    (String) -> Unit {
    override fun invoke(adId: String) {
        // Ads not in adViews are skipped and nothing is sent.
        val ad = eventManager.onboardAdsHolder.adViews[adId] ?: return

        val event = Event.Closure(
            adId,
            completionState = ad.ad.pages.map { it.completed })
        TaskExecutors.executeDefault(ClosureEventTask(eventManager, event))
    }
}

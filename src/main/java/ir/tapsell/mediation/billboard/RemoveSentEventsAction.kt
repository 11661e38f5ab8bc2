package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.RetryCallback
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventTracker

internal class RemoveSentEventsAction(
    private val eventTracker: EventTracker,
    private val events: List<Event>,
    private val retryScheduler: RetryCallback,
    private val retryIndex: Int
) : () -> Unit {
    override fun invoke() {
        // Runs after a successful send: the sent events are removed from storage, then retryIndex
        // is reported as succeeded.
        eventTracker.eventStorage.removeAll(events)
        retryScheduler.succeeded(retryIndex)
    }
}

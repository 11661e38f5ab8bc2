/*
 * After events are sent, logs how many of each event class went out, then runs the removal action.
 */
package ir.tapsell.mediation.billboard

import logging.TapsellLogger
import ir.tapsell.mediation.billboard.ad.event.Event

internal class EventsSentLogger(
    private val events: List<Event>,
    onSent: RemoveSentEventsAction
) : () -> Unit {
    private val onSent: () -> Unit = onSent

    override fun invoke() {
        // Events are grouped by simple class name, so three Event.Closure entries log as
        // Closure=3.
        TapsellLogger.info(
            BillboardTags.BILLBOARD_TAG,
            BillboardTags.EVENT_TAG,
            "Events were successfully sent.",
            "Count" to events.groupBy { it::class.simpleName }
                .mapValues { it.value.size }
        )
        onSent.invoke()
    }
}

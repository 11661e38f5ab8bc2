/*
 * When invoked with an impression URL, wraps it in an impression event and runs an
 * ImpressionEventTask on the default executor, returning without waiting for it.
 */
package ir.tapsell.mediation.billboard

import app.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventTracker
import ir.tapsell.mediation.billboard.ad.event.ImpressionEventTask

class ImpressionHandler(val handler: EventTracker) : (String) -> Unit {
    override fun invoke(url: String) {
        val impression = Event.Impression(url)
        TaskExecutors.executeDefault(ImpressionEventTask(handler, impression))
    }
}

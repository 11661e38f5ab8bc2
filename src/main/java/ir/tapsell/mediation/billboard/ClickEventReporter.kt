/*
 * Turns a clicked-ad report into a click event that carries the ad id and the clicked element's
 * tag, then hands a click tracking task for that event to the default task executor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.event.ClickEventTask
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventTracker
import app.runtime.TaskExecutors

internal class ClickEventReporter(
    private val eventTracker: EventTracker
): OneArgAction<ClickedAdInfo> {
    override fun invoke(info: ClickedAdInfo) {
        val clickEvent = Event.Click(info.adId, elementTag = info.elementTag)
        TaskExecutors.executeDefault(
            ClickEventTask(eventTracker, clickEvent)
        )
    }
}

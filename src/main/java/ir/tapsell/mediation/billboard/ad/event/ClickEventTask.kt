/*
 * Defers recording a click event until this function object is invoked.
 */
package ir.tapsell.mediation.billboard.ad.event

class ClickEventTask(
        private val tracker: EventTracker,
        private val click: Event.Click
) : () -> Unit {
    override fun invoke() {
        tracker.recordEvent(click)
    }
}

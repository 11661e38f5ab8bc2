/*
 * Defers recording a closure event until this function object is invoked.
 */
package ir.tapsell.mediation.billboard.ad.event

class ClosureEventTask(
        private val tracker: EventTracker,
        private val closure: Event.Closure
) : () -> Unit {
    override fun invoke() {
        tracker.recordEvent(closure)
    }
}

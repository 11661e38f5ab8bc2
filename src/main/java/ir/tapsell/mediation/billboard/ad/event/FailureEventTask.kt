package ir.tapsell.mediation.billboard.ad.event

/**
 * Wraps recording a failure; a rerun is dropped as a duplicate.
 */
class FailureEventTask(
        private val tracker: EventTracker,
        private val failure: Event.Failure
) : () -> Unit {
    override fun invoke() {
        tracker.recordEvent(failure)
    }
}

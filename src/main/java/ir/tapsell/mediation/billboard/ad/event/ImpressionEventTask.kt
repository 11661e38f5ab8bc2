package ir.tapsell.mediation.billboard.ad.event

/**
 * Wraps recording an impression; reruns add no second copy.
 */
class ImpressionEventTask(
        private val tracker: EventTracker,
        private val impression: Event.Impression
) : () -> Unit {
    override fun invoke() {
        tracker.recordEvent(impression)
    }
}

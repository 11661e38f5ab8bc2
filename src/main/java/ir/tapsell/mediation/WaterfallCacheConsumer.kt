/*
 * Deferred callback that hands the zone's stored waterfall to the listener. It does nothing if
 * none is stored yet.
 */
package ir.tapsell.mediation

class WaterfallCacheConsumer(
    private val mediator: MediatorState,
    private val zoneId: String,
    private val callback: WaterfallListener
) : () -> Unit {
    override fun invoke() {
        mediator.waterfallStorage.get(zoneId)?.let { callback.onWaterfall(it) }
    }
}

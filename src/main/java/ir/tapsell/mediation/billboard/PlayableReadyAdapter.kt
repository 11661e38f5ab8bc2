package ir.tapsell.mediation.billboard

/**
 *
 * Calls [BillboardDefaults.setPlayableReady] as a function
 *
 */
internal class PlayableReadyAdapter(private val receiver: BillboardDefaults) : () -> Unit {

    /**
     * Lets setPlayableReady be passed wherever a no-argument function is expected.
     */
    override fun invoke() {
        receiver.setPlayableReady()
    }

}

package ir.tapsell.mediation.billboard

/**
 *
 * Calls [WebViewAdView2.setPlayableReady] as a function
 *
 */
internal class PlayableReadyAdapter(private val receiver: WebViewAdView2) : () -> Unit {

    /**
     * Lets setPlayableReady be passed wherever a no-argument function is expected.
     */
    override fun invoke() {
        receiver.setPlayableReady()
    }

}

package ir.tapsell.mediation.billboard

/**
 * Tells a playable web element that its page has loaded and is shown, so it can start the playable
 * once the playable's JavaScript is ready too.
 */
internal class WebViewShownAction(private val owner: WebViewAdView2) : ZeroArgAction {
    override fun invoke() {
        owner.setShown()
    }
}

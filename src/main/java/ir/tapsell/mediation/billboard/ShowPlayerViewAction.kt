/*
 * Clears the player view's placeholder when run from the player's onAppeared listeners.
 */
package ir.tapsell.mediation.billboard

internal class ShowPlayerViewAction(private val playerView: BillboardPlayerView) : () -> Unit {
    override fun invoke() {
        playerView.clearPlaceholder()
    }
}

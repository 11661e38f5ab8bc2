package ir.tapsell.mediation.billboard

/**
 * Adds the callback to the player's removeCallbacks list rather than taking it out of callbacks
 * directly.
 */
class PlayerCallbackRemoveAction(
    private val playerHolder: VideoBillboardAd,
    private val callback: () -> Unit
):() -> Unit{
    override fun invoke() {
        playerHolder.player?.removeCallbacks.add(callback)
    }
}

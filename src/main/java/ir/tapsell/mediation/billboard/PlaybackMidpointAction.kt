/*
 * When run, adds the callback to the player's midpoint listeners, or does nothing if no player.
 */
package ir.tapsell.mediation.billboard

class PlaybackMidpointAction(
    private val playerHolder: VideoBillboardAd,
    private val callback: () -> Unit
):() -> Unit{
    override fun invoke() {
        playerHolder.getPlayer()?.listeners?.midpointListeners?.add(callback)
    }
}

package ir.tapsell.mediation.billboard

/**
 * Adds the callback to the player's first-quartile listeners when this action is run.
 */
class PlaybackFirstQuartileAction(
    private val playerHolder: VideoBillboardAd,
    private val callback: () -> Unit
):() -> Unit{
    override fun invoke() {
        playerHolder.getPlayer()?.listeners?.firstQuartileListeners?.add(callback)
    }
}

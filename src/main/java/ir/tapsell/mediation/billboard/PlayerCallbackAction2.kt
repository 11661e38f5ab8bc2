package ir.tapsell.mediation.billboard

class PlayerCallbackAction2(
    private val host: VideoBillboardAd,
    private val callback: ZeroArgAction
) :
    ZeroArgAction {
    override fun invoke() {
        // Does nothing if the host has no player or the player has no callback list.
        host.player?.callbacks?.add(callback)
    }
}

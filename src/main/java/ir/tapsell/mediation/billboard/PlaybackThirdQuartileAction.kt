package ir.tapsell.mediation.billboard

class PlaybackThirdQuartileAction(
    private val host: VideoBillboardAd,
    private val callback: ZeroArgAction
) :
    ZeroArgAction {
    override fun invoke() {
        // Does nothing if the host has no player.
        host.getPlayer()?.listeners?.thirdQuartileListeners?.add(callback)
    }
}

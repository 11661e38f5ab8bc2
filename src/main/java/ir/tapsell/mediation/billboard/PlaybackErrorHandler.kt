package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Forwards each playback error to the video ad's onShowFailure unchanged.
 */
internal class PlaybackErrorHandler(private val adReference: VideoBillboardAd) : (Player.PlaybackException) -> Unit {
    override fun invoke(value: Player.PlaybackException) {
        adReference.onShowFailure(value)
    }

}

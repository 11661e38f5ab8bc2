package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Pairs an ad id with a playback progress value for that ad.
 */
data class ProgressInfo(
    val adId:String,
    val position: Player.PlaybackProgress
)

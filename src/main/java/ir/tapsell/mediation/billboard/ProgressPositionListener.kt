/*
 * Connects the player's progress listener to the ad callbacks. On each update it logs a line and
 * fires an event on the callback provider of the billboard's component.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.billboard.utils.media.Player
import logging.TapsellLogger as Logger

class ProgressPositionListener(
    private val billboard: VideoBillboardAd,
) : OneArgAction<Player.PlaybackProgress>{
    /**
     * Each progress update is published as a ProgressInfo carrying the billboard's ad id.
     */
    override fun invoke(progress: Player.PlaybackProgress) {
        with(billboard.billboardComponent.callbackProvider){
            // The id is read on every update, so each event carries the billboard's current id.
            val adId = billboard.adId
            Logger.log(BILLBOARD_TAG, PLAYER_TAG, "Triggering ad progress update")
            progressEvents.fire(ProgressInfo(adId, progress))
        }
    }
}

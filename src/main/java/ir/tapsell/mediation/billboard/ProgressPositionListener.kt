package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.billboard.utils.media.Player
import logging.TapsellLogger as Logger

class ProgressPositionListener(
    private val billboard: VideoBillboardAd,
) : OneArgAction<Player.PlaybackProgress>{
    /**
     * Each progress update is published as an AdProgressEvent carrying the billboard's ad id.
     */
    override fun invoke(progress: Player.PlaybackProgress) {
        with(billboard.progressNotifier){
            val adId = billboard.adId
            Logger.log(BillboardLogTag, MediationLogTags.tag(), "Triggering ad progress update")
            stateNotifier.progressEvents.publish(AdProgressEvent(adId, progress))
        }
    }
}

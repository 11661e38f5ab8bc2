/*
 * Fires the reward event for an ad once every reward page tag appears among the tags of its
 * completed pages.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger as Logger2

internal class RewardTrigger(private val owner: AdContext) : OneArgAction<String> {
    override fun invoke(adIdToCheck: String) {
        val adId = adIdToCheck as String
        val adStateNotifier = owner.adStateNotifier
        val onboardAdsHolder = owner.onboardAdsHolder
        // An unknown id does nothing; an empty rewardPages list always passes containsAll, so the
        // reward fires.
        onboardAdsHolder.adViews[adId]?.let { onboard: OnboardAd ->
            val completedTags = onboard.ad.pages.filter { it.completed }.map { it.tag }
            if (completedTags.containsAll(onboard.ad.rewardPages)) {
                Logger2.info(
                    BillboardTags.BILLBOARD_TAG,
                    MediationLogTags.showTag, "Triggering ad reward"
                )
                adStateNotifier.rewardListeners.fire(adId)
            }
        }

    }
}

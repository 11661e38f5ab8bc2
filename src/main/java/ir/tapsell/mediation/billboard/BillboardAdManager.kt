/*
 * Fires an onboard ad's impression once, when its view reports ready, and polls until then.
 * tryTriggerImpression looks the ad up in the registry and records its id. It fires the impression
 * listeners unless the ad's queue is already done, then drains that queue. If the ad is not ready,
 * it schedules ImpressionRecheckTask, which runs ImpressionTask, which calls this method again.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger as Logger2
import app.runtime.TaskExecutors
import ir.tapsell.core.utils.common.Clock
import utils.TaskQueue

internal class BillboardAdManager(
    private val context: Context,
    val adStateNotifier: AdEventHub,
    private val onboardAdsHolder: AdViewRegistry,
    private val billboardConfig: BillboardConfig,
) {

    /**
     * Ids are added only when the ad was ready, so an ad that is not ready can still be retried.
     */
    private val shownAdIds = ArrayList<String>()
    fun tryTriggerImpression(adId: String) {
        if(shownAdIds.contains(adId))
            return
        val onboard = (onboardAdsHolder.adViews[adId])
            ?: return
        if (onboard.isReadyToShow(context)) {
            shownAdIds.add(adId)
            // Creates a queue for an id that has none yet.
            val taskQueue = adStateNotifier.pendingRequests.getOrPut(adId) {
                TaskQueue()
            }
            if (!taskQueue.isDone()) {
                Logger2.log(BillboardTags.BILLBOARD_TAG, MediationLogTags.showTag, "Triggering ad impression")
                adStateNotifier.impressionListeners.fire(adId)
            }
            taskQueue.drain()
        } else {
            // Not ready yet: check again after the configured interval
            TaskExecutors.scheduleDefault(
                billboardConfig.getDuration(
                    "impressionRecheckInterval",
                    Clock.ofMillis(500L)
                ),
                ImpressionRecheckTask(this, adId)
            )
        }
    }

}

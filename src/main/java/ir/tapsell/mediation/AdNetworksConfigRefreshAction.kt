/*
 * When invoked, schedules the ad networks config request task unless the app status reports
 * disabled; otherwise it does nothing.
 */
package ir.tapsell.mediation

import ir.tapsell.core.getAppStatus
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

internal class AdNetworksConfigRefreshAction(private val manager: AdNetworkConfigManager) : () -> Unit {

    override operator fun invoke() {
        if (!manager.tapsellConfig.getAppStatus().isDisabled()) {
            manager.taskScheduler.schedule(AdNetworksConfigRequestTask.AdNetworksConfigRequestSpec)
        }
    }
}

/*
 * Fetches the list of enabled ad networks for the mediation application from a WorkManager task.
 * doWork looks up AdSdkComponent in ComponentRegistry2, takes its ad network config manager and
 * that manager's networkCourier, and enqueues the getEnabledAdNetworks call for the application
 * id. A success response passes through AdNetworksConfigMapper into AdNetworksConfigHandler, and a
 * failure goes to AdNetworksConfigErrorAction. Both handlers receive sender, so the task outcome
 * is reported from those callbacks rather than by doWork's return. AdNetworksConfigRequestSpec
 * holds the scheduling settings.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.runtime.ComponentRegistry2
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.utils.common.enqueueWithCallbacks
import ir.tapsell.mediation.AdNetworksConfigErrorAction
import ir.tapsell.mediation.AdNetworksConfigHandler
import ir.tapsell.mediation.AdNetworksConfigMapper
import mediator.AdSdkComponent
import scheduler.ReportSender
import task.OneTimeTaskSpec as TaskSpec
import ir.tapsell.core.utils.common.Clock

class AdNetworksConfigRequestTask(
    context: Context,
    workerParams: WorkerParameters,
) : BasicTapsellTask("AdNetworksConfigRequest", context, workerParams) {

    override fun doWork(sender: ReportSender) {

        val tapsellComponent = ComponentRegistry2
        val adSdkComponent = tapsellComponent.getComponent(AdSdkComponent::class.java)

        // Without the component neither the config manager nor the API can be reached, so the task
        // throws instead of reporting through sender.
        if (adSdkComponent == null)
            throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")

        val adNetworkConfigManager = adSdkComponent.adNetworkConfigManager()

        // The courier supplies the API for the request and is also handed to the mapper that
        // converts the response.
        val waterfallManager = adNetworkConfigManager.networkCourier

        val successHandler = AdNetworksConfigHandler(adNetworkConfigManager, sender)
        val errorActionHandler = AdNetworksConfigErrorAction(adNetworkConfigManager, sender)

        waterfallManager
            .mediationApi
            .getEnabledAdNetworks(tapsellComponent.mediationApplicationId)
            .enqueueWithCallbacks(
                successHandler = AdNetworksConfigMapper(successHandler, waterfallManager),
                errorActionHandler = errorActionHandler
            )

    }

    object AdNetworksConfigRequestSpec: TaskSpec() {

        override fun getWorkerClass() = AdNetworksConfigRequestTask::class
        override fun getTaskTag() = "tapsell_ad_networks_config_request_task"

        override fun getInitialDelay() = Clock.fromSeconds(30L)

        /**
         * REPLACE: when enqueued as unique work, a new request cancels a pending one of the same
         * name, so the latest schedule wins.
         */
        override fun getExistingWorkPolicy() = ExistingWorkPolicy.REPLACE

        override fun getBackoffPolicy() = BackoffPolicy.EXPONENTIAL
        override fun getMaxAttempts() = 5
        override fun getNetworkType() = NetworkType.CONNECTED
    }

}

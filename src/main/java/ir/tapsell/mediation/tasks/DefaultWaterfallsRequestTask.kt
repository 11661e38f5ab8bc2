/*
 * Requests the default waterfall for the mediation application from a WorkManager task. doWork
 * fetches AdSdkComponent from ComponentRegistry2 and takes mediatorState and its waterfallManager.
 * It builds a WaterfallRequest from the detected network type, the SIM operator name and the
 * lazily computed extra parameters. The call is enqueued with WaterfallResponseMapper wrapping
 * DefaultWaterfallsCapturedAction for success and DefaultWaterfallsErrorAction for failure. Both
 * actions get sender, so completion is reported from those callbacks after doWork has returned.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import android.telephony.TelephonyManager
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.runtime.ComponentRegistry2
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.utils.common.enqueueWithCallbacks
import ir.tapsell.mediation.DefaultWaterfallsCapturedAction
import ir.tapsell.mediation.DefaultWaterfallsErrorAction
import ir.tapsell.mediation.MediationLogTags
import ir.tapsell.mediation.WaterfallResponseMapper
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest
import mediator.AdSdkComponent
import logging.TapsellLogger as Logger2
import scheduler.ReportSender
import task.OneTimeTaskSpec as TaskSpec
import ir.tapsell.core.utils.common.Clock

class DefaultWaterfallsRequestTask(
    context: Context,
    workerParams: WorkerParameters,
) : BasicTapsellTask("DefaultWaterfallsRequest", context, workerParams) {

    override fun doWork(sender: ReportSender) {

        val tapsellComponent = ComponentRegistry2
        val adSdkComponent = tapsellComponent.getComponent(AdSdkComponent::class.java)

        if (adSdkComponent == null)
            throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")

        // The same mediatorState supplies waterfallManager below and is also handed to the success
        // action.
        val mediatorState = adSdkComponent.mediatorState()

        Logger2.instance.debug(
            MediationLogTags.mediatorTag, MediationLogTags.waterfallTag,
            "Requesting for default waterfall"
        )

        val waterfallManager = mediatorState.waterfallManager

        val successHandler = DefaultWaterfallsCapturedAction(mediatorState, sender)
        val errorActionHandler = DefaultWaterfallsErrorAction(sender)

        // The operator name is optional; any failure while reading it is ignored
        val simInfoHelper = waterfallManager.simInfoHelper
        // If telephonyManager.value is null, the safe call yields null. A throw while creating or
        // reading the manager also yields null, so in either case carrier is sent as null.
        val operatorName = try {
            val telephonyManager: TelephonyManager? = simInfoHelper.telephonyManager.value
            telephonyManager?.networkOperatorName
        } catch (e: Throwable) {
            null
        }

        waterfallManager
            .mediationApi
            .requestDefaultWaterfall(
                tapsellComponent.mediationApplicationId,
                WaterfallRequest(
                    waterfallManager.networkInfoHelper.detectNetworkType().name,
                    carrier = operatorName,
                    extraParams = ExtraParams(waterfallManager.lazyParams.value)
                )
            )
            .enqueueWithCallbacks(
                successHandler = WaterfallResponseMapper(successHandler, waterfallManager),
                errorActionHandler = errorActionHandler
            )

    }

    object DefaultWaterfallsRequestSpec: TaskSpec() {

        override fun getWorkerClass() = DefaultWaterfallsRequestTask::class
        override fun getTaskTag() = "tapsell_default_waterfall_request_task"

        override fun getInitialDelay() = Clock.fromSeconds(30L)

        /**
         * KEEP: when enqueued as unique work, a pending request of the same name is kept and the
         * new one is dropped.
         */
        override fun getExistingWorkPolicy() = ExistingWorkPolicy.KEEP

        override fun getBackoffPolicy() = BackoffPolicy.EXPONENTIAL
        override fun getMaxAttempts() = 5
        override fun getNetworkType() = NetworkType.CONNECTED
    }

}

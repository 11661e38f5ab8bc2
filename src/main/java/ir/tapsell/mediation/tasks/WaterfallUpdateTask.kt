/*
 * Fetches the waterfall for one zone from a WorkManager task, driven by its input data. doWork
 * requires zone_id and request_id and optionally parses request_params into a map. It then builds
 * a WaterfallRequest with the network type, the SIM operator name, consent-based privacy settings
 * and extra parameters, and enqueues requestZoneWaterfall. WaterfallResponseMapper2 feeds
 * WaterfallFetchedAction on success, and ZoneWaterfallErrorAction handles failure. Both are bound
 * to the zone id and sender, so the result is reported from those callbacks.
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
import ir.tapsell.mediation.WaterfallFetchedAction
import ir.tapsell.mediation.WaterfallResponseMapper2
import ir.tapsell.mediation.ZoneWaterfallErrorAction
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest
import mediator.AdSdkComponent
import consent.ConsentProvider
import scheduler.ReportSender
import task.OneTimeTaskSpec as TaskSpec
import ir.tapsell.core.utils.common.Clock

class WaterfallUpdateTask(
    context: Context,
    workerParams: WorkerParameters,
) : BasicTapsellTask("WaterfallUpdate", context, workerParams) {

    override fun doWork(sender: ReportSender) {

        val tapsellComponent = ComponentRegistry2
        val adSdkComponent = tapsellComponent.getComponent(AdSdkComponent::class.java)

        if (adSdkComponent == null)
            throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")

        // Both ids are required, and a missing key throws before any request is built.
        val zoneId = inputData.getString("zone_id") ?: throw TapsellException("No zoneId was provided for waterfall update task")
        val requestId = inputData.getString("request_id") ?: throw TapsellException("No requestId was provided for waterfall update task")
        // Parameters arrive as "key1=value1,key2=value2"
        val requestParams = inputData.getString("request_params")?.let {
            // For example, "a=1,b=2" gives {a=1, b=2}. An item without "=", including an empty
            // input string, makes pair[1] throw, and that error is rethrown as TapsellException
            // with the raw text. Text after a second "=" is dropped, so "a=1=2" gives a=1, and a
            // repeated key keeps its last value.
            try {
                // The literal "{}" means no parameters and yields an empty map, while an absent
                // request_params key leaves requestParams null.
                if (it != "{}") {
                    it
                        .split(",")
                        .map { item ->
                            val pair = item.split("=")
                            pair[0] to pair[1]
                        }.toMap()
                } else {
                    mapOf<String, String>()
                }
            } catch (e: Exception) {
                throw TapsellException("Invalid request params for $it: ${e.localizedMessage}")
            }
        }

        val mediatorState = adSdkComponent.mediatorState()

        val waterfallManager = mediatorState.waterfallManager

        val successHandler = WaterfallFetchedAction(zoneId, mediatorState, sender)
        val errorActionHandler = ZoneWaterfallErrorAction(zoneId, sender)

        // The operator name is optional; any failure while reading it is ignored
        val simInfoHelper = waterfallManager.simInfoHelper
        // A null manager, or any throw while reading it, leaves carrier null.
        val operatorName = try {
            val telephonyManager: TelephonyManager? = simInfoHelper.telephonyManager.value
            telephonyManager?.networkOperatorName
        } catch (e: Throwable) {
            null
        }

        waterfallManager
            .mediationApi
            .requestZoneWaterfall(
                tapsellComponent.mediationApplicationId,
                requestId,
                zoneId,
                WaterfallRequest(
                    waterfallManager.networkInfoHelper.detectNetworkType().name,
                    carrier = operatorName,
                    privacySettings = PrivacySettings(
                        userConsentStatus = ConsentProvider.userConsentStatus(),
                        sdkConsentStatus = ConsentProvider.sdkConsentStatus(),
                        installationSource = ConsentProvider.installationSource()
                    ),
                    extraParams = ExtraParams(
                        waterfallManager.lazyParams.value,
                        requestParams,
                    )
                )
            )
            .enqueueWithCallbacks(
                successHandler = WaterfallResponseMapper2(successHandler, zoneId, waterfallManager),
                errorActionHandler = errorActionHandler
            )

    }

    object WaterfallUpdateSpec: TaskSpec() {

        override fun getWorkerClass() = WaterfallUpdateTask::class
        override fun getTaskTag() = "tapsell_waterfall_update_task"

        override fun getInitialDelay() = Clock.fromSeconds(30L)

        /**
         * REPLACE: when enqueued as unique work, a newer update of the same name replaces a
         * pending one.
         */
        override fun getExistingWorkPolicy() = ExistingWorkPolicy.REPLACE

        override fun getBackoffPolicy() = BackoffPolicy.EXPONENTIAL
        /**
         * This spec declares 3 attempts, fewer than the 5 declared by the other request specs
         * here.
         */
        override fun getMaxAttempts() = 3
        override fun getNetworkType() = NetworkType.CONNECTED
    }

}

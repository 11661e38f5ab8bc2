package ir.tapsell.mediation

import ir.tapsell.core.getAppStatus
import ir.tapsell.mediation.tasks.WaterfallUpdateTask
import scheduler.TaskData

class WaterfallUpdateRequestAction(
    val mediator: MediatorState,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, Any?>?
) : () -> Unit {

    override fun invoke() {
        // Nothing is scheduled while the app status is disabled.
        if (mediator.tapsellConfig.getAppStatus().isDisabled()) return
        // The task is keyed by zoneId. Params are sent as "a=1,b=2", and null or empty ones as "{}".
        mediator.taskScheduler.schedule(
            WaterfallUpdateTask.WaterfallUpdateSpec, zoneId,
            TaskData.of(
                "zone_id" to zoneId,
                "request_id" to requestId,
                "request_params" to (requestParams ?: emptyMap()).entries.joinToString(",").ifEmpty { "{}" }
            )
        )
    }

}

package ir.tapsell.mediation

import ir.tapsell.core.AppStatusProvider
import ir.tapsell.mediation.tasks.WaterfallUpdateTask
import scheduler.TaskData

class WaterfallUpdateRequestAction(
    val mediator: MediatorState,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, Any>?
) : () -> Unit {

    override fun invoke() {
        // Nothing is scheduled while the app status is disabled.
        if (AppStatusProvider.getStatus(mediator.tapsellConfig).isDisabled) return
        // The task is keyed by zoneId. Null params are sent as "{}", the toString of an empty map.
        mediator.taskScheduler.schedule(
            WaterfallUpdateTask.WaterfallUpdateSpec, zoneId,
            TaskData.of(
                "zone_id" to zoneId,
                "request_id" to requestId,
                "request_params" to (requestParams ?: emptyMap()).toString()
            )
        )
    }

}

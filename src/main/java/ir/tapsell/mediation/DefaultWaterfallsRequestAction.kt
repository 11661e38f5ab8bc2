/*
 * Schedules the default waterfall request task, but only when the app is enabled and no waterfall
 * is stored yet.
 */
package ir.tapsell.mediation

import ir.tapsell.core.getAppStatus
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

class DefaultWaterfallsRequestAction(private val mediator: MediatorState) :
    () -> Unit {
    override operator fun invoke() {
        val waterfallsEmpty = mediator.waterfallStorage.isEmpty()
        val appDisabled = mediator.tapsellConfig.getAppStatus().isDisabled()
        // Equivalent to: app not disabled and storage empty.
        if (!(appDisabled or !waterfallsEmpty)) {
            mediator.taskScheduler.schedule(
                DefaultWaterfallsRequestTask.DefaultWaterfallsRequestSpec
            )
        }
    }
}

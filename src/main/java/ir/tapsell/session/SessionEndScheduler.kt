/*
 * Schedules the SessionEndDetectorTask after the configured endSessionTriggerTime delay. The delay
 * defaults to five seconds when the config supplies none, and the Boolean argument is ignored.
 */
package ir.tapsell.session

import ir.tapsell.session.tasks.SessionEndDetectorTask
import ir.tapsell.core.utils.common.Clock

class SessionEndScheduler(private val sessionFlow: SessionFlow) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        sessionFlow.taskScheduler.schedule(
            SessionEndDetectorTask.Options,
            delay = sessionFlow.tapsellConfig.getDuration("endSessionTriggerTime", Clock.seconds(5L))
        )
    }
}

/*
 * Cancels the scheduled SessionEndDetectorTask and ignores the Boolean it receives.
 */
package ir.tapsell.session

import ir.tapsell.session.tasks.SessionEndDetectorTask

class SessionEndCanceller(private val sessionFlow: SessionFlow) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        sessionFlow.taskScheduler.cancel(task = SessionEndDetectorTask.Options)
    }

}

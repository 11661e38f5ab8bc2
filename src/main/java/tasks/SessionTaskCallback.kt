package tasks

import components.Component
import ir.tapsell.session.tasks.SessionEndDetectorTask

/**
 * The session module's component, as other modules get it from the registry: it gives the
 * session-end task what it needs before it runs.
 */
interface SessionTaskCallback : Component {
    fun injectTask(task: SessionEndDetectorTask)
}

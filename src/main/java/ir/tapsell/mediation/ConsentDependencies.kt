package ir.tapsell.mediation

import app.runtime.TaskQueues

/**
 * Holds the handler, task queues and lifecycle that the consent tasks share.
 */
class ConsentDependencies(
    val userConsentHandler: UserConsentHandler,
    val coreLifecycle: TaskQueues,
    val lifecycle: ConsentLifecycle
)

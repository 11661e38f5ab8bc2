/*
 * Groups the consent handler, core task queues and mediator lifecycle that the consent tasks reach
 * through run.
 */
package ir.tapsell.mediation

import app.runtime.TaskQueues
import ir.tapsell.mediation.ConsentManager as UserConsentHandler
import ir.tapsell.mediation.MediatorLifecycle as ConsentLifecycle

class ConsentDependencies(
    val userConsentHandler: UserConsentHandler,
    val coreLifecycle: TaskQueues,
    val lifecycle: ConsentLifecycle
)

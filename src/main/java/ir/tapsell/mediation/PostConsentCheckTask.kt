/*
 * Defers the consent check: instead of running it now, enqueues a ConsentCheckTask with the same
 * dependencies and activity on the lifecycle's pending task queue.
 */
package ir.tapsell.mediation

import android.app.Activity

class PostConsentCheckTask(
    private val consentDependencies: ConsentDependencies,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        consentDependencies.run {
            lifecycle.pendingTasks.enqueue(
                ConsentCheckTask(
                    consentDependencies,
                    activity
                )
            )
        }
    }
}

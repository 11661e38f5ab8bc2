/*
 * Defers storing consent: enqueues a StoreConsentTask carrying the same dependencies, activity and
 * userInitiated flag on the lifecycle's pending task queue, so it runs when that queue is
 * processed.
 */
package ir.tapsell.mediation

import android.app.Activity

class PostStoreConsentTask(
    private val consentDependencies: ConsentDependencies,
    private val activity: Activity,
    private val userInitiated: Boolean
) : () -> Unit {
    override fun invoke() {
        consentDependencies.run {
            lifecycle.pendingTasks.enqueue(
                StoreConsentTask(
                    consentDependencies,
                    activity,
                    userInitiated
                )
            )
        }
    }
}

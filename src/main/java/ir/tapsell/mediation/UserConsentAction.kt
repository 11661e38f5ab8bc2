/*
 * Action that posts a PostStoreConsentTask immediately on the core lifecycle, carrying the consent
 * flag, the current activity and the consent dependencies. Nothing happens if no mediator is
 * available.
 */
package ir.tapsell.mediation

import functions.Action
import ir.tapsell.mediation.AdCoreHelper as MediationBridge

class UserConsentAction(private val consent: Boolean) : Action {
    override fun invoke() {
        MediationBridge.getMediatorOrLog("Unable to set user consent.")?.run {
            val dependencies = consentDependencies
            dependencies.coreLifecycle.postImmediate(
                PostStoreConsentTask(
                    dependencies, activityHolder.activity, consent
                )
            )
        }
    }
}

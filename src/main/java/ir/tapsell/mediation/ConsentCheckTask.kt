/*
 * When the consent provider reports an unknown status, resolves consent for UNKNOWN through the
 * handler, records the result in the provider and applies it to the activity; a known status is
 * left untouched.
 */
package ir.tapsell.mediation

import android.app.Activity
import consent.ConsentProvider
import consent.ConsentStatus as UserConsentStatus

class ConsentCheckTask(
    private val consentDependencies: ConsentDependencies,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        consentDependencies.run {
            if (ConsentProvider.userConsentStatus().isUnknown()) {
                val consentGiven = userConsentHandler.resolveConsent(UserConsentStatus.UNKNOWN)
                ConsentProvider.setConsentGiven(consentGiven)
                userConsentHandler.applyConsent(activity, consentGiven)
            }
        }
    }
}

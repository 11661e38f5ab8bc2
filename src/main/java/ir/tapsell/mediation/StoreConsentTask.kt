/*
 * Updates the consent status in the provider using the userInitiated flag and saves it in consent
 * storage. It then resolves consent from that status, records the result in the provider and
 * applies it to the activity, in that order.
 */
package ir.tapsell.mediation

import android.app.Activity
import consent.ConsentProvider
import logging.TapsellLogger as logger

class StoreConsentTask(
    private val consentDependencies: ConsentDependencies,
    private val activity: Activity,
    private val userInitiated: Boolean
) : () -> Unit {
    override fun invoke() {
        consentDependencies.run {
            val userConsentStatus = ConsentProvider.updateConsentStatus(userInitiated)
            val consentStatusStore = userConsentHandler.userConsentStorage
            logger.debug(MediationLogTags.mediatorTag, "storeConsentStatus: $userConsentStatus")
            // Saved as the enum ordinal, so reordering that enum's constants would change what
            // already-stored values mean.
            consentStatusStore.storedConsentStatus = userConsentStatus.ordinal
            val consentGiven = userConsentHandler.resolveConsent(userConsentStatus)
            ConsentProvider.setConsentGiven(consentGiven)
            userConsentHandler.applyConsent(activity, consentGiven)
        }
    }
}

/*
 * Persists the user's consent status in TapsellStorage as a ConsentStatus ordinal under a fixed
 * key, defaulting to UNKNOWN, and logs the loaded status on construction.
 */
package ir.tapsell.mediation

import app.runtime.TapsellStorage
import consent.ConsentStatus
import logging.TapsellLogger as tapsellLogger

class ConsentStorage(
    tapsellStorage: TapsellStorage,
) {
    /**
     * Because the ordinal is stored, reordering ConsentStatus constants changes the meaning of
     * saved values.
     */
    var storedConsentStatus: Int by tapsellStorage.property(
        "tapsell_user_consent_status",
        ConsentStatus.UNKNOWN.ordinal,
    )

    init {
        tapsellLogger.debug(
            MediationLogTags.mediatorTag,
            "storedConsentStatus: ${ConsentStatus.fromOrdinal(storedConsentStatus)}",
        )
    }
}

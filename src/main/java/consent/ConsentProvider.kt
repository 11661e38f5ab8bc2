package consent

/**
 * The process-wide consent state that waterfall requests and reports send as privacy settings.
 */
object ConsentProvider {
    private var consentStatus: ConsentStatus = ConsentStatus.UNKNOWN
    private var sdkConsent: Boolean = false
    private var source: String? = null
    private var consentString: String = ""

    fun userConsentStatus(): ConsentStatus = consentStatus

    fun sdkConsentStatus(): Boolean = sdkConsent

    /** Whether the user approved the use of their identifiers. */
    fun isConsentGiven(): Boolean = consentStatus == ConsentStatus.APPROVED

    fun installationSource(): String? = source

    /** Stores the user's answer and returns the status it gives. */
    fun updateConsentStatus(consent: Boolean): ConsentStatus =
        (if (consent) ConsentStatus.APPROVED else ConsentStatus.REJECTED).also { consentStatus = it }

    /** Stores whether the SDK may use the user's data, as the consent rules resolved it. */
    fun setConsentGiven(given: Boolean) {
        sdkConsent = given
    }

    fun setInstallationSource(installationSource: String) {
        source = installationSource
    }

    /** Takes the consent string the app's consent tool stored (IAB TCF), or "" when none. */
    fun update(consentString: String) {
        this.consentString = consentString
    }
}

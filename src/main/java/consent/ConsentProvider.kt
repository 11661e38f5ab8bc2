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

    fun installationSource(): String? = source

    fun setInstallationSource(installationSource: String) {
        source = installationSource
    }

    /** Takes the consent string the app's consent tool stored (IAB TCF), or "" when none. */
    fun update(consentString: String) {
        this.consentString = consentString
    }
}

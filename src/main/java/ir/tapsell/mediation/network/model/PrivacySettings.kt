/*
 * Privacy state carried as JSON: the user's consent status, an SDK consent flag and a nullable
 * installation source. create() builds one from ConsentProvider through the nested factory's
 * companion, reading each of the three values once per call. The factory is abstract and its
 * constructor is private, so its companion is the only way in.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import consent.ConsentProvider
import consent.ConsentStatus

@JsonClass(generateAdapter = true)
data class PrivacySettings(
    @Json(name = "userConsentStatus") val userConsentStatus: ConsentStatus,
    @Json(name = "sdkConsentStatus") val sdkConsentStatus: Boolean,
    @Json(name = "installationSource") val installationSource: String?,
) {
    companion object {
        fun create(): PrivacySettings = PrivacySettingsFactory.create()
    }

    abstract class PrivacySettingsFactory private constructor() {

        companion object {
            fun create(): PrivacySettings {
                // let only binds ConsentProvider to it for the three reads.
                return ConsentProvider.let {
                    PrivacySettings(
                        userConsentStatus = it.userConsentStatus(),
                        sdkConsentStatus = it.sdkConsentStatus(),
                        installationSource = it.installationSource(),
                    )
                }
            }
        }
    }
}

/*
 * Reads and writes PrivacySettings as JSON through Moshi, with one adapter per field. fromJson
 * matches names against the options table, skips unknown ones, and lets a repeated key overwrite
 * the earlier value. userConsentStatus and sdkConsentStatus must be present and non-null.
 * installationSource may be absent or null. toJson writes all three names in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import consent.ConsentStatus

class PrivacySettingsJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacySettings>() {

    /**
     * Indices 0, 1 and 2 follow this order and drive the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userConsentStatus", "sdkConsentStatus", "installationSource")

    private val userConsentStatusAdapter: JsonAdapter<ConsentStatus> =
        moshi.adapter(ConsentStatus::class.java, emptySet(), "userConsentStatus")

    private val sdkConsentStatusAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "sdkConsentStatus")

    private val installationSourceAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "installationSource",
        )

    override fun fromJson(reader: JsonReader): PrivacySettings {
        var userConsentStatus: ConsentStatus? = null
        var sdkConsentStatus: Boolean? = null
        var installationSource: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userConsentStatus = userConsentStatusAdapter.fromJson(reader)
                    // Explicit JSON null for a required field fails immediately, naming both the
                    // property and its JSON key.
                    if (userConsentStatus == null) {
                        throw Util.unexpectedNull(
                            "userConsentStatus",
                            "userConsentStatus",
                            reader,
                        )
                    }
                }
                1 -> {
                    sdkConsentStatus = sdkConsentStatusAdapter.fromJson(reader)
                    if (sdkConsentStatus == null) {
                        throw Util.unexpectedNull(
                            "sdkConsentStatus",
                            "sdkConsentStatus",
                            reader,
                        )
                    }
                }
                // There is no null check here, so an absent or null source leaves the variable at
                // null.
                2 -> installationSource = installationSourceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject. For example, {"sdkConsentStatus":true}
        // throws here for the missing userConsentStatus.
        if (userConsentStatus == null) {
            throw Util.missingProperty(
                "userConsentStatus",
                "userConsentStatus",
                reader,
            )
        }
        if (sdkConsentStatus == null) {
            throw Util.missingProperty(
                "sdkConsentStatus",
                "sdkConsentStatus",
                reader,
            )
        }
        // Both required locals are non-null at this point, so smart casts let them pass to the
        // constructor.
        return PrivacySettings(
            userConsentStatus = userConsentStatus,
            sdkConsentStatus = sdkConsentStatus,
            installationSource = installationSource,
        )
    }

    override fun toJson(writer: JsonWriter, value: PrivacySettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userConsentStatus")
        userConsentStatusAdapter.toJson(writer, value.userConsentStatus)
        writer.name("sdkConsentStatus")
        sdkConsentStatusAdapter.toJson(writer, value.sdkConsentStatus)
        writer.name("installationSource")
        installationSourceAdapter.toJson(writer, value.installationSource)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(37)
            .apply {
                append("GeneratedJsonAdapter(")
                append("PrivacySettings")
                append(')')
            }
            .toString()
}

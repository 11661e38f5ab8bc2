/*
 * Converts SentryEventModel.ModulesModel to and from a JSON object with one key, Tapsell, whose
 * string value becomes the sdkVersion property. The value is required, and on write the same key
 * is emitted with sdkVersion as its value.
 */
package ir.tapsell.sentry.model

import ir.tapsell.sentry.AdapterFactory
import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ModulesModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ModulesModel>() {

    /**
     * The JSON key differs from the property name; index 0 is the only recognized name, and every
     * other key is skipped.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "Tapsell"
    )

    @JvmField
    val stringAdapter: JsonAdapter<String> = AdapterFactory.adapterFor(
        moshi, String::class.java,
        "sdkVersion",
        "moshi.adapter(String::cl\u2026,\n      \"sdkVersion\")"
    )

    override fun fromJson(reader: JsonReader): SentryEventModel.ModulesModel {
        var sdkVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null under Tapsell fails, and the error names both sdkVersion and the
                    // key Tapsell.
                    sdkVersion = stringAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("sdkVersion", "Tapsell", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without Tapsell, such as {}, raises a missing-property error.
        return SentryEventModel.ModulesModel(
                   sdkVersion ?:
                throw Util.missingProperty("sdkVersion", "Tapsell", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SentryEventModel.ModulesModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Tapsell")
        stringAdapter.toJson(writer, value.sdkVersion)
        writer.endObject()
    }

    override fun toString(): String {
        // 51 = 21 for the prefix + 29 for the type name + 1 for the parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("SentryEventModel.ModulesModel").append(')')
        }
    }
}

/*
 * Converts SentryEventModel.ContextModel.OsModel to and from a JSON object with the keys name,
 * version, versionCode and rooted, using Moshi. The constructor gets one delegate adapter per
 * value type, and both fromJson and toJson pass each field through them. The options table fixes
 * the index each key gets, so the when branches in fromJson must follow its order. Only
 * versionCode is required: reading fails if it is null or absent, while the other three may be
 * null.
 */
package ir.tapsell.sentry.model

import ir.tapsell.sentry.AdapterFactory
import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ContextModel_OsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ContextModel.OsModel>() {

    /**
     * Key order here sets the indices selectName returns: name is 0, version 1, versionCode 2 and
     * rooted 3. Reordering the keys means renumbering the when branches in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "version",
        "versionCode",
        "rooted"
    )

    /**
     * Shared by name and version, since both are strings.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = AdapterFactory.adapterFor(
        moshi, String::class.java,
        "name",
        "moshi.adapter(String::cl\u2026      emptySet(), \"name\")"
    )

    /**
     * Requested for the primitive int type; versionCode is the one required field of this model.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> = AdapterFactory.adapterFor(
        moshi, Int::class.javaPrimitiveType!!,
        "versionCode",
        "moshi.adapter(Int::class\u2026t(),\n      \"versionCode\")"
    )

    /**
     * Requested for the boxed Boolean type, which fits rooted being optional.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = AdapterFactory.adapterFor(
        moshi, Boolean::class.javaObjectType,
        "rooted",
        "moshi.adapter(Boolean::c\u2026pe, emptySet(), \"rooted\")"
    )

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.OsModel {
        // Every field starts as null, so after the loop a null means the key was absent or held an
        // explicit JSON null.
        var name: String? = null
        var version: String? = null
        var versionCode: Int? = null
        var rooted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, so the last occurrence wins; unknown
            // keys give -1 and are skipped together with their value.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)

                1 -> version = stringAdapter.fromJson(reader)

                2 -> {
                    // An explicit JSON null for versionCode fails at once with an error naming the
                    // property and the JSON key.
                    versionCode = intAdapter.fromJson(reader)
                          ?: throw Util.unexpectedNull(
                              "versionCode",
                              "versionCode",
                              reader
                          )
                }
                3 -> rooted = booleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If versionCode never appeared, a missing-property error is thrown here; an absent name,
        // version or rooted simply stays null.
        return SentryEventModel.ContextModel.OsModel(
              name,
              version,
              versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
              rooted
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ContextModel.OsModel?
    ) {
        // A null model is refused; callers that want to write null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("versionCode")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("rooted")
        booleanAdapter.toJson(writer, value.rooted)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 59 is the exact result length: 21 characters for the prefix, 37 for the type
        // name and 1 for the closing parenthesis.
        return buildString(59) {
            append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.OsModel")
                    .append(')')
        }
    }
}

/*
 * Serializes UrlCallbackReport with Moshi, mapping the adId property to the JSON key suggestionId.
 * adId, tag and success are required, and message is optional with a constructor default. fromJson
 * tracks whether message appeared in a bit mask. When message is present it calls the primary
 * constructor directly; otherwise it calls the Kotlin synthetic defaults constructor through
 * reflection, which applies message's default. That reflective constructor is looked up once and
 * cached in a volatile field.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class UrlCallbackReportJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UrlCallbackReport>() {
    /**
     * The order of this list fixes the indexes selectName returns, and the when in fromJson relies
     * on it; suggestionId here is the JSON name of adId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "tag",
            "success", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "message")

    /**
     * Holds the synthetic defaults constructor after its first lookup, so later reads without a
     * message key skip the reflection call.
     */
    @Volatile
    private var constructorRef: Constructor<UrlCallbackReport>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UrlCallbackReport").append(')')
    }

    override fun fromJson(reader: JsonReader): UrlCallbackReport {
        var adId: String? = null
        var tag: String? = null
        var success: Boolean? = null
        var message: String? = null
        // Starting at -1 sets every bit, and a set bit tells the synthetic constructor to use that
        // parameter's default; bit 3 is message, the fourth parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name both the property and its JSON key, so a null suggestionId
                // is reported as adId/suggestionId.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("adId",
                        "suggestionId", reader)
                1 -> tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag",
                        reader)
                2 -> success = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("success",
                        "success", reader)
                3 -> {
                    // An explicit JSON null is accepted here and still counts as present, so
                    // message ends up null because the input said so, not through the default.
                    message = nullableStringAdapter.fromJson(reader)
                    // Clear bit 3: message was present, so its default is not used
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff7 only when message was seen. For example,
        // {"suggestionId":"a","tag":"t","success":true} leaves the mask at -1 and goes to the
        // reflective branch.
        return if (mask0 == 0xfffffff7.toInt()) {
            UrlCallbackReport(
                adId = adId ?: throw missingProperty("adId", "suggestionId", reader),
                tag = tag ?: throw missingProperty("tag", "tag", reader),
                success = success ?: throw missingProperty("success", "success", reader),
                message = message
            )
        } else {
            // The parameter list matches the synthetic constructor: the four properties, an Int
            // mask and the marker type. If two threads miss the cache at once, both may look it
            // up, and each stores an equivalent constructor.
            val localConstructor: Constructor<UrlCallbackReport> = this.constructorRef ?:
                    UrlCallbackReport::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Required fields are still checked before the call, the mask tells the constructor to
            // default message, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                adId ?: throw missingProperty("adId", "suggestionId", reader),
                tag ?: throw missingProperty("tag", "tag", reader),
                success ?: throw missingProperty("success", "success", reader),
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UrlCallbackReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        // message is always passed to the writer, even when it is null; whether a null actually
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}

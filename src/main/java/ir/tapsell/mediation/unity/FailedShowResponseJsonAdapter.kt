/*
 * Converts FailedShowResponse to and from a JSON object keyed adId and message, and both keys are
 * read and written through one shared string adapter. Unknown keys are skipped. A null or absent
 * value for either key throws rather than producing a partial object.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [FailedShowResponse].
 */
class FailedShowResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FailedShowResponse>() {
    /**
     * Options for mapping between [FailedShowResponse] and a JSON object.
     */
    private val options = JsonReader.Options.of("adId", "message")

    /**
     * JSON Adapter for the field [String].
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "adId")

    override fun toJson(writer: JsonWriter, value_: FailedShowResponse?) {
        // Null input throws because the adapter is not null-safe, so callers that need null must
        // wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): FailedShowResponse {
        var adId: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 sets adId, 1 sets message, and -1 skips the unrecognized key together with
            // its value, whether nested or not.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        return FailedShowResponse(
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    /**
     * 40 equals the output length: 21 prefix characters, 18 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FailedShowResponse").append(')') }
}

/*
 * Converts FailedRequestResponse to and from a JSON object with the string keys requestId and
 * message. One string adapter serves both fields, since they share a type and have no qualifiers.
 * Reading ignores unknown keys and key order, and throws when either value is null or missing.
 * Writing always emits requestId, then message.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [FailedRequestResponse].
 */
class FailedRequestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FailedRequestResponse>() {
    /**
     * Options for mapping between [FailedRequestResponse] and a JSON object.
     */
    private val options = JsonReader.Options.of("requestId", "message")

    /**
     * JSON Adapter for the field of type [String].
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestId")

    /**
     * Convert from a JSON object.
     */
    override fun fromJson(reader: JsonReader): FailedRequestResponse {
        var requestId: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is requestId, 1 is message and -1 is any other key, which is skipped whole;
            // a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        // Missing keys are only detected here, after endObject, so an object lacking requestId is
        // fully consumed before the error is thrown.
        return FailedRequestResponse(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    /**
     * Convert to a JSON object.
     */
    override fun toJson(writer: JsonWriter, value_: FailedRequestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("FailedRequestResponse").append(')') }
}

/*
 * Converts RequestResponse, a request id paired with an ad id, to and from a JSON object with the
 * keys requestId and adId. Both are strings handled by one shared adapter. Parsing tolerates extra
 * keys and any key order, but both values must be present and non-null.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [RequestResponse].
 */
class RequestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RequestResponse>() {
    /**
     * Options for mapping between [RequestResponse] and a JSON object.
     */
    private val options = JsonReader.Options.of("requestId", "adId")

    /**
     * JSON Adapter for the field of type [String].
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestId")

    /**
     * Convert from a JSON object.
     */
    override fun fromJson(reader: JsonReader): RequestResponse {
        var requestId: String? = null
        var adId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For input {"adId":"a","x":1,"requestId":"r"} this yields 1, then -1 (which is
            // skipped), then 0, building RequestResponse(requestId = r, adId = a).
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
            }
        }
        reader.endObject()
        // Each elvis throw names the absent key, so a null from a missing field never reaches the
        // non-null constructor.
        return RequestResponse(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader)
        )
    }

    /**
     * Convert to a JSON object.
     */
    override fun toJson(writer: JsonWriter, value_: RequestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.endObject()
    }

    /**
     * 37 is the result length: 21 for the prefix, 15 for the class name and one for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RequestResponse").append(')') }
}

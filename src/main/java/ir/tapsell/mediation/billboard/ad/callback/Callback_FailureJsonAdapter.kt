/*
 * Converts Callback.Failure values to and from JSON objects with Moshi, using five keys that are
 * all required: tag, url, tryCount, successReport and failureReport. The String, Int and Boolean
 * adapters are fetched from the given Moshi instance once, and both directions reuse them for
 * every field of that type. fromJson gathers each key into a nullable local and builds the value
 * only after the whole object is read, so key order in the input does not matter. toJson writes
 * the five keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class Callback_FailureJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Callback.Failure>() {
    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
            "successReport", "failureReport")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tag")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "tryCount")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "successReport")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Callback.Failure").append(')')
    }

    override fun fromJson(reader: JsonReader): Callback.Failure {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that is not in options yields -1 and is left unread, which is why the -1
            // branch consumes the name before the value.
            when (reader.selectName(options)) {
                // If a key appears twice, the later value wins; an explicit JSON null throws a
                // JsonDataException instead of leaving the field unset.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag",
                        reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url",
                        reader)
                2 -> tryCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("tryCount",
                        "tryCount", reader)
                3 -> successReport = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("successReport", "successReport", reader)
                4 -> failureReport = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("failureReport", "failureReport", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared is still null here and raises a missing-property
        // JsonDataException; for example, an object with only tag and url fails on tryCount.
        return Callback.Failure(
            tag = tag ?: throw missingProperty("tag", "tag", reader),
            url = url ?: throw missingProperty("url", "url", reader),
            tryCount = tryCount ?: throw missingProperty("tryCount", "tryCount", reader),
            successReport = successReport ?: throw missingProperty("successReport",
                    "successReport", reader),
            failureReport = failureReport ?: throw missingProperty("failureReport",
                    "failureReport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Failure?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() makes it write JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("tryCount")
        intAdapter.toJson(writer, value.tryCount)
        writer.name("successReport")
        booleanAdapter.toJson(writer, value.successReport)
        writer.name("failureReport")
        booleanAdapter.toJson(writer, value.failureReport)
        writer.endObject()
    }
}

/*
 * Reads and writes Callback.Closure as a JSON object with tag, url, tryCount, successReport and
 * failureReport. On reading, each recognised key is stored in a nullable local, unrecognised keys
 * are skipped, and the Closure is constructed only after endObject, so a key can appear anywhere
 * in the object. Both a null value and an absent key end in an exception, never in a default.
 * Writing emits all five keys in declaration order, using the same delegate adapters that reading
 * uses.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Callback_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Closure>() {
    /**
     * The index of each name is what selectName returns, and fromJson's when relies on this exact
     * order, 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
            "successReport", "failureReport")

    /**
     * tag and url share this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tag")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "tryCount")

    /**
     * Both report flags are decoded and encoded through this single adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "successReport")

    override fun fromJson(reader: JsonReader): Callback.Closure {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value rather than causing an error.
            when (reader.selectName(options)) {
                // A present key whose value is JSON null throws unexpectedNull immediately, naming
                // the property.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                        reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                2 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount",
                        "tryCount", reader)
                3 -> successReport = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("successReport", "successReport", reader)
                4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("failureReport", "failureReport", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null, and the elvis throws missingProperty; an empty
        // object {} therefore fails on tag, the first one checked.
        return Callback.Closure(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
                successReport = successReport ?: throw Util.missingProperty("successReport",
                        "successReport", reader),
                failureReport = failureReport ?: throw Util.missingProperty("failureReport",
                        "failureReport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Closure?) {
        // Writing null is rejected outright; wrapping with nullSafe() is the way to emit JSON
        // null.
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

    /**
     * 38 equals 21 characters for "GeneratedJsonAdapter(", 16 for "Callback.Closure" and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Callback.Closure").append(')')
    }
}

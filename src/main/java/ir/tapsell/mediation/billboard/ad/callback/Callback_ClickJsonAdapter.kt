/*
 * Converts Callback.Click to and from a JSON object. fromJson reads keys in any order into
 * nullable locals, dispatching on each key's index in options. It builds the Click only after the
 * object is closed, and throws if any of the five fields is absent or null. toJson writes the same
 * five keys in a fixed order. The delegate adapters are obtained from the Moshi instance once, at
 * construction, and reused on every call.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Callback_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Click>() {
    /**
     * The position of each name here is the number matched in fromJson's when, from "tag" at 0 to
     * "failureReport" at 4, so adding a key needs a branch with the matching index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
            "successReport", "failureReport")

    /**
     * This one string adapter is used for both tag and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tag")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "tryCount")

    /**
     * This one boolean adapter is used for both successReport and failureReport.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "successReport")

    /**
     * If a key appears twice, the later value wins, because each branch simply overwrites its
     * local.
     */
    override fun fromJson(reader: JsonReader): Callback.Click {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here through unexpectedNull, before
                // the missing-property check is ever reached.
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
        // Absent keys are caught only here, once the object is closed; for example,
        // {"tag":"a","url":"b","tryCount":1,"successReport":true} gets this far and then throws
        // for failureReport.
        return Callback.Click(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
                successReport = successReport ?: throw Util.missingProperty("successReport",
                        "successReport", reader),
                failureReport = failureReport ?: throw Util.missingProperty("failureReport",
                        "failureReport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Click?) {
        // Null is refused; a caller that may pass null has to wrap this adapter with nullSafe().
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
     * A capacity of 36 is the exact final length: 21 for "GeneratedJsonAdapter(", 14 for
     * "Callback.Click" and 1 for ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Callback.Click").append(')')
    }
}

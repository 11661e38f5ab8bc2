/*
 * Turns Callback.Custom into a JSON object and back, handling the five common callback fields plus
 * triggerTime. fromJson collects the six values by their index in options, skips unknown keys, and
 * creates the Custom only after the whole object has been read, requiring every field to be
 * present and non-null. triggerTime is decoded and encoded by whatever TriggerTime adapter the
 * Moshi instance supplies. toJson writes the six keys in declaration order, with triggerTime last.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

class Callback_CustomJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Custom>() {
    /**
     * "triggerTime" sits at index 5, after the five names shared with the other callback kinds,
     * and fromJson's branch 5 depends on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
            "successReport", "failureReport", "triggerTime")

    /**
     * Shared by tag and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tag")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "tryCount")

    /**
     * Shared by successReport and failureReport.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "successReport")

    /**
     * Obtained from Moshi at construction, so the Moshi instance must already be able to provide
     * an adapter for TriggerTime, otherwise building this adapter fails.
     */
    private val triggerTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
            emptySet(), "triggerTime")

    /**
     * Keys can come in any order, and a duplicated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Callback.Custom {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null
        var triggerTime: TriggerTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any recognised key, triggerTime included, throws here instead of
                // being stored.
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
                5 -> triggerTime = triggerTimeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("triggerTime", "triggerTime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so an object with only tag and url throws
        // for tryCount first; a Custom without triggerTime is never built.
        return Callback.Custom(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
                successReport = successReport ?: throw Util.missingProperty("successReport",
                        "successReport", reader),
                failureReport = failureReport ?: throw Util.missingProperty("failureReport",
                        "failureReport", reader),
                triggerTime = triggerTime ?: throw Util.missingProperty("triggerTime",
                        "triggerTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Custom?) {
        // A null value throws; callers needing JSON null must use nullSafe().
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
        writer.name("triggerTime")
        // The nested TriggerTime object is written by its own adapter, inside this object and
        // after the other five fields.
        triggerTimeAdapter.toJson(writer, value.triggerTime)
        writer.endObject()
    }

    /**
     * 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for "Callback.Custom" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Callback.Custom").append(')')
    }
}

/*
 * Reads and writes SessionActivity as a JSON object with the keys name, startTime,
 * originalStartTime and duration. Writing emits all four keys in that order, and the two Time
 * values take whatever form the Time adapter from Moshi gives them. Reading matches each key by
 * its index in the options table, rejects an explicit null for any field and skips unknown keys.
 * After the object ends, it throws for any field never seen, since all four are required.
 */
package ir.tapsell.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time

class SessionActivityJsonAdapter(moshi: Moshi) : JsonAdapter<SessionActivity>() {
    /**
     * The when branches in fromJson match on these indices 0 to 3, so the two must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "startTime",
        "originalStartTime", "duration")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")
    /**
     * A single Time adapter handles both startTime and originalStartTime.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
        emptySet(), "startTime")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "duration")

    /**
     * A null activity throws; a caller that needs to write null must wrap this adapter in
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, activity: SessionActivity?) {
        if (activity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, activity.name)
        writer.name("startTime")
        this.timeAdapter.toJson(writer, activity.startTime)
        writer.name("originalStartTime")
        this.timeAdapter.toJson(writer, activity.originalStartTime)
        writer.name("duration")
        this.longAdapter.toJson(writer, activity.duration)
        writer.endObject()
    }

    /**
     * The locals use null to mean "key not seen yet", and a repeated key overwrites its earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): SessionActivity? {
        var duration: Long? = null
        var name: String? = null
        var startTime: Time? = null
        var originalStartTime: Time? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null is rejected immediately, for this field and for each of
                // the others.
                0 -> name = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> startTime = this.timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                2 -> originalStartTime = this.timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("originalStartTime", "originalStartTime", reader)
                3 -> duration = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A field still null here was absent from the input. The checks run in argument order, so
        // if both name and duration are missing, the error names name.
        return SessionActivity(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
            originalStartTime = originalStartTime
                ?: throw Util.missingProperty("originalStartTime", "originalStartTime", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    public override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("SessionActivity").append(')') }
}

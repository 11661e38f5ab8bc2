/*
 * Serializes Event.Failure to a JSON object with suggestionId, time, id and message, and parses it
 * back. Parsing walks the object once, keeps values for recognized keys and drops unrecognized
 * ones. It clears a mask bit for each of time and id that it finds. That mask decides between the
 * ordinary constructor and a reflective call to the defaults constructor, which supplies Event's
 * default time and id. Serializing writes every key in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

public class Event_FailureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Failure>() {
    /**
     * Order matters: selectName yields positions 0 to 3, which the when in fromJson maps to
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
        "message")

    /**
     * One String adapter serves adId, id and message alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adId")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * Looked up on the first read that lacks time or id, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Failure>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Event.Failure").append(')')
    }

    override fun fromJson(reader: JsonReader): Event.Failure {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        var message: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any known key throws, even for time and id, which would
                // otherwise get defaults; only an absent key triggers a default.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "suggestionId",
                    reader)
                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
                    reader)
            }
        }
        reader.endObject()
        // For example, a payload with suggestionId, id and message but no time ends with mask
        // 0xfffffffb, so this test fails and the reflective path uses Clock.now() for time.
        return if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Event.Failure(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time = time as Time,
                id = id as String,
                message = message ?: throw Util.missingProperty("message", "message", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Event.Failure> = this.constructorRef ?:
                Event.Failure::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passing the mask makes the constructor ignore the null time or id for each set bit
            // and use the default instead.
            localConstructor.newInstance(
                adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                message ?: throw Util.missingProperty("message", "message", reader),
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Event.Failure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}

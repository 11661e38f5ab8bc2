/*
 * Converts Event.Click to and from a JSON object with the keys suggestionId, time, id and
 * elementTag. Reading collects each known key into a local and skips unknown keys. It also tracks,
 * in a bitmask, which of the defaulted fields time and id were present. The result then comes from
 * either the plain constructor or, through reflection, the Kotlin defaults constructor, so that
 * missing fields get Event's defaults. Writing always emits all four keys in that fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

public class Event_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Click>() {
    /**
     * selectName returns the index in this list, so the when branches in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
        "elementTag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adId")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * Holds the cached defaults constructor; concurrent first reads may each look it up, which
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Click>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Event.Click").append(')')
    }

    override fun fromJson(reader: JsonReader): Event.Click {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        var elementTag: String? = null
        // Starts with every bit set; bit 1 stands for time and bit 2 for id, and a cleared bit
        // means that value was read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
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
                3 -> elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
                    "elementTag", reader)
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both time and id came from JSON. If only
        // time was present, the mask is 0xfffffffd and the defaults constructor fills id with a
        // newly generated id.
        return if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Event.Click(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time = time as Time,
                id = id as String,
                elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Event.Click> = this.constructorRef ?:
                Event.Click::class.java.getDeclaredConstructor(String::class.java,
                Time::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Event.Click?) {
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
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.endObject()
    }
}

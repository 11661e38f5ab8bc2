/*
 * Reads and writes Event.Closure as a JSON object keyed suggestionId, time, id and
 * completionState, where completionState is a JSON array of booleans. fromJson fills locals from
 * the known keys and ignores the others. It records which of the defaulted fields time and id it
 * saw, then builds the event either directly or through the Kotlin defaults constructor, so absent
 * values take Event's defaults. toJson writes the four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

public class Event_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Closure>() {
    /**
     * The positions here are what selectName returns, and they match the numbered branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
        "completionState")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adId")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * Boolean is requested as its boxed type because list elements are stored boxed.
     */
    private val completionStateAdapter: JsonAdapter<List<Boolean>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType), emptySet(),
        "completionState")

    @Volatile
    private var constructorRef: Constructor<Event.Closure>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Event.Closure").append(')')
    }

    override fun fromJson(reader: JsonReader): Event.Closure {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        var completionState: List<Boolean>? = null
        // A bit stays set while its defaulted parameter is unseen: clearing bit 1 marks time as
        // read and clearing bit 2 marks id as read. Bits 0 and 3 belong to parameters without
        // defaults and are never cleared.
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
                3 -> completionState = completionStateAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("completionState", "completionState", reader)
            }
        }
        reader.endObject()
        // Equality with 0xfffffff9 (bits 1 and 2 cleared) means both time and id were read, so no
        // defaults are needed. A payload lacking time leaves bit 1 set, and the event is then
        // stamped with Clock.now() at parse time rather than when it happened.
        return if (mask == 0xfffffff9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Event.Closure(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time = time as Time,
                id = id as String,
                completionState = completionState ?: throw Util.missingProperty("completionState", "completionState",
                    reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Event.Closure> = this.constructorRef ?:
                Event.Closure::class.java.getDeclaredConstructor(String::class.java, Time::class.java,
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A missing time or id arrives here as null, and the constructor replaces it because
            // its mask bit is set; a missing adId or completionState still throws before the call.
            localConstructor.newInstance(
                adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                completionState ?: throw Util.missingProperty("completionState", "completionState",
                    reader),
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Throws on null instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Event.Closure?) {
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
        writer.name("completionState")
        completionStateAdapter.toJson(writer, value_.completionState)
        writer.endObject()
    }
}

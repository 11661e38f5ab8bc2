/*
 * Converts TriggerTime.ElementRelative to and from a JSON object with the keys elementTag, state,
 * delay and id. fromJson collects the fields in any order and requires elementTag and state. It
 * lets delay fall back to its constructor default. It then sets the inherited identifier from id
 * after construction, because identifier is not a constructor parameter. toJson writes all four
 * keys, so a written object keeps its identifier when read back. The reflective default-argument
 * constructor is looked up on first need and cached in constructorRef.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

class TriggerTime_ElementRelativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TriggerTime.ElementRelative>() {

    private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state",
        "delay", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "elementTag")

    private val stateAdapter:
            JsonAdapter<TriggerTime.ElementRelative.ElementState> =
        moshi.adapter(TriggerTime.ElementRelative.ElementState::class.java, emptySet(), "state")

    private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "delay")

    @Volatile
    private var constructorRef: Constructor<TriggerTime.ElementRelative>? = null

    override fun fromJson(reader: JsonReader): TriggerTime.ElementRelative {
        // Bit i set means constructor parameter i should take its default; starting at -1 marks
        // every parameter as defaulted until its value is read.
        var mask = -1
        var elementTag: String? = null
        var state: TriggerTime.ElementRelative.ElementState? = null
        var delay: Time? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched key in options, so 0 to 3 follow the
            // order elementTag, state, delay, id.
            when (reader.selectName(options)) {
                0 -> elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag",
                    "elementTag", reader)
                1 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                    "state", reader)
                2 -> {
                    delay = delayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay",
                        "delay", reader)
                    // Clears bit 2, the position of delay: -1 and 0xfffffffb gives 0xfffffffb,
                    // that is -5.
                    mask = mask and 0xfffffffb.toInt()
                }
                // An explicit JSON null for id fails here instead of keeping the generated
                // identifier.
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<TriggerTime.ElementRelative>? = constructorRef
        val result: TriggerTime.ElementRelative
        // This mask means delay, the only parameter with a default, was present, so the plain
        // constructor is called; the bits for elementTag and state stay set, but those parameters
        // have no default and do not affect the test.
        if (mask == 0xfffffffb.toInt()) {
            result = TriggerTime.ElementRelative(
                elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag",
                    reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                delay = delay as Time
            )
        } else {
            // Reached when delay was absent and the mask is still -1; the constructor taking the
            // mask and a trailing marker then substitutes the default for delay, and the null
            // delay passed in is ignored.
            val constructor = localConstructor
                ?: TriggerTime.ElementRelative::class.java.getDeclaredConstructor(
                    String::class.java,
                    TriggerTime.ElementRelative.ElementState::class.java,
                    Time::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            result = constructor.newInstance(
                elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                delay,
                mask,
                null
            )
        }
        // A missing id keeps the identifier generated during construction.
        result.identifier =  id ?: result.identifier
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TriggerTime.ElementRelative?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("delay")
        delayAdapter.toJson(writer, value_.delay)
        writer.name("id")
        stringAdapter.toJson(writer, value_.identifier)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TriggerTime.ElementRelative").append(')')
    }
}

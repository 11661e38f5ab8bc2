/*
 * Reads and writes Padding as a JSON object with integer left, top, right and bottom, all through
 * one shared Int adapter. fromJson tracks the keys present in a bit mask. It picks the direct
 * constructor when all four keys appear, and otherwise a reflectively found defaults constructor
 * cached in constructorRef. toJson always writes all four keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaddingJsonAdapter(kotlinJsonAdapterFactory: Moshi) : JsonAdapter<Padding>() {
    /**
     * The index of each name is the selectName result and matches the bits 0x01, 0x02, 0x04 and
     * 0x08 cleared in fromJson.
     */
    private val options = JsonReader.Options.of("left", "top", "right", "bottom")

    private val intAdapter = kotlinJsonAdapterFactory.adapter<Int>(
        Int::class.java,
        emptySet(), "left"
    )

    @Volatile
    private var constructorRef: Constructor<Padding>? = null

    override fun fromJson(reader: JsonReader): Padding {
        var result: Padding
        reader.beginObject()
        // Every bit starts set. Reading a key clears its bit, so the set bits later mark which
        // parameters take Padding's defaults.
        var mask = -1
        // The locals start at 0 rather than null because the defaults constructor takes primitive
        // ints, and Constructor.newInstance rejects null for a primitive parameter. The 0 is
        // ignored wherever the mask says to default.
        var left: Int? = 0
        var top: Int? = 0
        var right: Int? = 0
        var bottom: Int? = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of being stored, so any key that is present
                    // always supplies a real int.
                    left = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("left", "left", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    top = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("top", "top", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    right = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("right", "right", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    bottom = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bottom", "bottom", reader)
                    mask = mask and 0x08.inv()
                }
            }
        }
        reader.endObject()
        // -16 is ~0xF, meaning all four bits are cleared. Example: an object holding only left
        // leaves mask at -2, so top, right and bottom come from Padding's own defaults.
        if (mask == -16) {
            result = Padding(
                left!!,
                top!!,
                right!!,
                bottom!!
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic defaults constructor
            var localConstructor: Constructor<Padding>? = constructorRef
            if (localConstructor == null) {
                // The constructor has five int parameters: the four properties plus the mask,
                // followed by the marker type. It must be kept in step with Padding's constructor.
                localConstructor = Padding::class.java.getDeclaredConstructor(
                    Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter. Boxed Integers are unboxed into the
            // int parameters.
            result = localConstructor!!.newInstance(left, top, right, bottom, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Padding?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each side is written as a number under its key, in a fixed order, whatever its value.
        writer.beginObject()
        writer.name("left")
        intAdapter.toJson(writer, value.left)
        writer.name("top")
        intAdapter.toJson(writer, value.top)
        writer.name("right")
        intAdapter.toJson(writer, value.right)
        writer.name("bottom")
        intAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(29) {
            append("GeneratedJsonAdapter(")
            append("Padding")
            append(')')
        }
    }
}

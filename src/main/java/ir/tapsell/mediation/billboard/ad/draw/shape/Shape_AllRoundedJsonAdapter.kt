/*
 * Reads and writes Shape.AllRounded as a JSON object with a single radius key. fromJson walks the
 * object once and records in a bit mask which constructor parameters it saw. It then picks either
 * the ordinary constructor or a reflective constructor that applies Kotlin defaults; the
 * reflective one is looked up once and kept in constructorRef. toJson always writes radius, even
 * when it equals the default.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Shape_AllRoundedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Shape.AllRounded>() {

    private val options: JsonReader.Options = JsonReader.Options.of("radius")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "radius"
    )

    @Volatile
    private var constructorRef: Constructor<Shape.AllRounded>? = null

    override fun fromJson(reader: JsonReader): Shape.AllRounded {
        // The 0 here only fills the slot; when radius is absent, the mask tells the defaults
        // constructor to use the declared default instead.
        var radius: Int? = 0
        // A bit stays set while its property was not read, so the default is used
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for radius throws rather than falling back to the
                    // default.
                    radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "radius", "radius", reader
                    )
                    mask = mask and 0x1.inv()
                }
            }
        }
        reader.endObject()

        // -2 means only bit 0 was cleared, so radius was read: {"radius": 8} gives -1 and ~1 = -2
        // and builds AllRounded(8) directly.
        if (mask == -2) {
            return Shape.AllRounded(radius!!)
        }

        // For {} the mask stays -1, so the defaults constructor receives (0, -1, null) and
        // substitutes radius = 0.
        return (
                constructorRef ?: Shape.AllRounded::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
                ).newInstance(
                radius, mask, null
            ) as Shape.AllRounded
    }

    override fun toJson(writer: JsonWriter, value: Shape.AllRounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("radius")
        intAdapter.toJson(writer, value.radius)
        writer.endObject()
    }

    override fun toString() = buildString(38) {
        append("GeneratedJsonAdapter(").append("Shape.AllRounded").append(')')
    }
}

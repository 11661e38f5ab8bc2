/*
 * Converts Size.OrientationSize to and from JSON with width, height, dimensionRatio and padding
 * keys, using nested DimensionSize, String and Padding adapters from the Moshi instance. Every
 * field is nullable, so JSON nulls are stored as given. fromJson records in a bit mask which keys
 * appeared, using the direct constructor only when all four did and otherwise a defaults
 * constructor looked up once and cached. toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Size_OrientationSizeJsonAdapter(kotlinJsonAdapterFactory: Moshi) :
    JsonAdapter<Size.OrientationSize>() {
    /**
     * The index of each name is what selectName returns and matches the bits 0x01 to 0x08 cleared
     * in fromJson.
     */
    private val options = JsonReader.Options.of(
        "width",
        "height",
        "dimensionRatio",
        "padding"
    )

    /**
     * Shared by width and height.
     */
    private val dimensionSizeAdapter =
        kotlinJsonAdapterFactory.adapter<DimensionSize>(DimensionSize::class.java, emptySet(), "width")

    private val stringAdapter = kotlinJsonAdapterFactory.adapter<String>(
        String::class.java,
        emptySet(),
        "dimensionRatio"
    )

    private val paddingAdapter =
        kotlinJsonAdapterFactory.adapter<Padding>(Padding::class.java, emptySet(), "padding")

    /**
     * Filled on the first partial object and reused afterwards. Volatile makes the cached
     * constructor visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Size.OrientationSize>? = null

    override fun fromJson(reader: JsonReader): Size.OrientationSize {
        var result: Size.OrientationSize
        reader.beginObject()
        // Starts with every bit set. Each key read clears its bit, and the bits still set tell the
        // defaults constructor which parameters to default.
        var mask = -1
        var width: DimensionSize? = null
        var height: DimensionSize? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped with their values rather than failing the parse.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted and clears the bit. Since every default in Size.kt
                    // is null, an explicit null and a missing key end up with the same value.
                    width = dimensionSizeAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    height = dimensionSizeAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    dimensionRatio = stringAdapter.fromJson(reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    padding = paddingAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
            }
        }
        reader.endObject()
        // -16 means all four bits are cleared. Example: an object holding width and padding leaves
        // mask at 0xfffffff6 (-10), so the else branch runs and height and dimensionRatio default
        // to null.
        if (mask == -16) {
            result = Size.OrientationSize(
                width, height, dimensionRatio,
                padding
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic defaults constructor
            var localConstructor: Constructor<Size.OrientationSize>? = constructorRef
            if (localConstructor == null) {
                // The parameter list must mirror the constructor: the four properties, the int
                // mask, then the marker type. Any change to the class's properties needs the same
                // change here and in newInstance.
                localConstructor = Size.OrientationSize::class.java.getDeclaredConstructor(
                    DimensionSize::class.java, DimensionSize::class.java,
                    String::class.java, Padding::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Absent fields are passed as null and replaced according to mask. The trailing null
            // fills the marker parameter.
            result = localConstructor!!.newInstance(
                width, height, dimensionRatio,
                padding, mask, null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Size.OrientationSize?) {
        // Only the root value must be non-null; null properties are passed on to the nested
        // adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written every time, in the same order as options.
        writer.beginObject()
        writer.name("width")
        dimensionSizeAdapter.toJson(writer, value.width)
        writer.name("height")
        dimensionSizeAdapter.toJson(writer, value.height)
        writer.name("dimensionRatio")
        stringAdapter.toJson(writer, value.dimensionRatio)
        writer.name("padding")
        paddingAdapter.toJson(writer, value.padding)
        writer.endObject()
    }

    override fun toString(): String {
        // The number is only an initial capacity for the builder.
        return buildString(42) {
            append("GeneratedJsonAdapter(")
            append("Size.OrientationSize")
            append(')')
        }
    }
}

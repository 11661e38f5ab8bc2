/*
 * Converts JSON objects to and from MediaSize.MediaOrientationSize, handing each field to a nested
 * adapter taken from the Moshi instance at construction. fromJson reads keys in any order and
 * records in a bit mask which of the five fields appeared. If all five appeared, it calls the
 * direct constructor. Otherwise it calls the defaults constructor, which is found by reflection
 * once and cached in constructorRef. toJson writes the five fields back under the same names, and
 * the key order in options fixes the indices that fromJson switches on.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.SizeMode
import java.lang.reflect.Constructor

internal class MediaSize_MediaOrientationSizeJsonAdapter(kotlinJsonAdapterFactory: Moshi) :
    JsonAdapter<MediaSize.MediaOrientationSize>() {
    /**
     * The index of each name here is what selectName returns, and it matches the bit cleared in
     * fromJson: width 0x01, height 0x02, dimensionRatio 0x04, padding 0x08, resizeMode 0x10.
     */
    private val options = JsonReader.Options.of(
        "width",
        "height",
        "dimensionRatio",
        "padding",
        "resizeMode"
    )

    /**
     * Shared by width and height. The trailing string only labels this lookup in Moshi's messages.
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

    private val resizeModeAdapter =
        kotlinJsonAdapterFactory.adapter<SizeMode>(SizeMode::class.java, emptySet(), "resizeMode")

    /**
     * Holds the reflectively found defaults constructor after the first partial object. Volatile
     * makes a cached value visible across threads, and a concurrent first lookup only stores the
     * same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<MediaSize.MediaOrientationSize>? = null

    override fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize {
        var result: MediaSize.MediaOrientationSize
        reader.beginObject()
        // Starts with every bit set. Each field read clears its bit, so the remaining set bits
        // mark absent fields and tell the defaults constructor which parameters to default.
        var mask = -1
        var width: DimensionSize? = null
        var height: DimensionSize? = null
        var dimensionRatio: String? = null
        var padding: Padding? = null
        var resizeMode: SizeMode? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options returns -1 and is skipped together with its value, so
                    // unknown keys never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted and still clears the bit, so an explicit null is
                    // kept rather than replaced by a default. A repeated key simply overwrites the
                    // earlier value.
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
                4 -> {
                    // Unlike the other fields, a JSON null here throws a JsonDataException naming
                    // the field and reader path.
                    resizeMode = resizeModeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "resizeMode",
                            "resizeMode",
                            reader
                        )

                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -32, which means all five low bits are cleared. Example: JSON with only
        // width and resizeMode leaves mask at 0xffffffee (-18), so the else branch runs and
        // height, dimensionRatio and padding take their defaults.
        if (mask == 0xffffffe0.toInt()) {
            // resizeMode!! cannot fail here, because its bit is cleared only after a non-null
            // value was read.
            result = MediaSize.MediaOrientationSize(
                width,
                height,
                dimensionRatio,
                padding,
                resizeMode!!
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic defaults constructor
            var localConstructor: Constructor<MediaSize.MediaOrientationSize>? = constructorRef
            if (localConstructor == null) {
                // The parameter list must mirror the defaults constructor: the five properties,
                // then the int mask, then the marker type. Any change to the class's properties
                // needs the same change here and in newInstance.
                localConstructor =
                    MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(
                        DimensionSize::class.java,
                        DimensionSize::class.java,
                        String::class.java,
                        Padding::class.java,
                        SizeMode::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                this.constructorRef = localConstructor
            }
            // Absent fields are passed as null and are replaced according to mask. The trailing
            // null fills the marker parameter.
            result = localConstructor!!.newInstance(
                width,
                height,
                dimensionRatio,
                padding,
                resizeMode,
                mask,
                null
            )
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: MediaSize.MediaOrientationSize?) {
        // A null root value is refused here; nested null properties are still handed to their own
        // adapters below.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written in this fixed order, even when a property is null.
        writer.beginObject()
        writer.name("width")
        dimensionSizeAdapter.toJson(writer, value.width)
        writer.name("height")
        dimensionSizeAdapter.toJson(writer, value.height)
        writer.name("dimensionRatio")
        stringAdapter.toJson(writer, value.dimensionRatio)
        writer.name("padding")
        paddingAdapter.toJson(writer, value.padding)
        writer.name("resizeMode")
        resizeModeAdapter.toJson(writer, value.resizeMode)
        writer.endObject()
    }

    override fun toString(): String {
        // The number is only an initial capacity for the builder.
        return buildString(52) {
            append("GeneratedJsonAdapter(")
            append("MediaSize.MediaOrientationSize")
            append(')')
        }
    }
}

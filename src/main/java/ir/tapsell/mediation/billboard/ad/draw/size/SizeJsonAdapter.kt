/*
 * Converts Size to and from a JSON object with portrait and landscape keys, both handled by one
 * nested OrientationSize adapter from the Moshi instance. fromJson rejects a JSON null for either
 * key and records in a bit mask which keys appeared. If either key is missing, it builds Size
 * through the defaults constructor, found once by reflection and cached.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SizeJsonAdapter(kotlinJsonAdapterFactory: Moshi) : JsonAdapter<Size>() {
    private val options = JsonReader.Options.of("portrait", "landscape")

    private val orientationSizeAdapter = kotlinJsonAdapterFactory.adapter<Size.OrientationSize>(
        Size.OrientationSize::class.java, emptySet(), "portrait"
    )

    /**
     * Caches the defaults constructor after its first lookup. Volatile publishes it to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<Size>? = null

    override fun fromJson(reader: JsonReader): Size {
        var result: Size
        reader.beginObject()
        // Bit 0x01 stands for portrait and 0x02 for landscape. A set bit after the loop means that
        // key was absent.
        var mask = -1
        var portrait: Size.OrientationSize? = null
        var landscape: Size.OrientationSize? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Keys other than portrait and landscape are skipped along with their values.
                    reader.skipValue()
                }
                0 -> {
                    // A missing key falls back to the default, but an explicit null throws a
                    // JsonDataException naming the field and path.
                    portrait = orientationSizeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "portrait",
                            "portrait",
                            reader
                        )

                    mask = mask and 0x01.inv()
                }
                1 -> {
                    landscape = orientationSizeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "landscape",
                            "landscape",
                            reader
                        )

                    mask = mask and 0x02.inv()
                }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared. Example: an object holding only landscape leaves mask at
        // -2, so portrait becomes the default OrientationSize() from Size.
        if (mask == -4) {
            result = Size(
                portrait!!,
                landscape!!
            )
        } else {
            // Missing fields are filled with their defaults by the synthetic defaults constructor
            var localConstructor: Constructor<Size>? = constructorRef
            if (localConstructor == null) {
                // The parameter types must match Size's constructor: two OrientationSize
                // parameters, the int mask, then the marker type.
                localConstructor = Size::class.java.getDeclaredConstructor(
                    Size.OrientationSize::class.java, Size.OrientationSize::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // An absent portrait or landscape is passed as null here and replaced by its default
            // because its mask bit is set.
            result = localConstructor!!.newInstance(portrait, landscape, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Size?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, portrait first.
        writer.beginObject()
        writer.name("portrait")
        orientationSizeAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        orientationSizeAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(26) {
            append("GeneratedJsonAdapter(")
            append("Size")
            append(')')
        }
    }
}

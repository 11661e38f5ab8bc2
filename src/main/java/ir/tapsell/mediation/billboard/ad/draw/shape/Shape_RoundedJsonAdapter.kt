/*
 * Converts Shape.Rounded to and from a JSON object with four corner keys, each read through the
 * same Int adapter. fromJson matches each key name by its index in options, stores the value and
 * clears that corner's bit in mask; unknown keys are skipped together with their values. After the
 * object ends, a mask with all four low bits cleared means every corner was given, so the ordinary
 * constructor is used. Otherwise the defaults constructor, cached in constructorRef, fills in the
 * missing corners. toJson writes all four corners in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Shape_RoundedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Shape.Rounded>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "topLeftRadius",
        "topRightRadius",
        "bottomLeftRadius",
        "bottomRightRadius"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "topLeftRadius"
    )

    @Volatile
    private var constructorRef: Constructor<Shape.Rounded>? = null

    override fun fromJson(reader: JsonReader): Shape.Rounded {
        var topLeftRadius: Int? = 0
        var topRightRadius: Int? = 0
        var bottomLeftRadius: Int? = 0
        var bottomRightRadius: Int? = 0
        // A bit stays set while its property was not read, so the default is used
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input overwrites the earlier value; its bit is already
            // cleared, so the mask does not change.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 ->
                    {
                        // An explicit JSON null throws here instead of falling back to the default
                        // of 0.
                        topLeftRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "topLeftRadius", "topLeftRadius", reader
                        )
                        mask = mask and 0x1.inv()
                    }

                1 ->
                    {
                        topRightRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "topRightRadius", "topRightRadius", reader
                        )
                        mask = mask and 0x2.inv()
                    }

                2 ->
                    {
                        bottomLeftRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bottomLeftRadius", "bottomLeftRadius", reader
                        )
                        mask = mask and 0x4.inv()
                    }

                3 ->
                    {
                        bottomRightRadius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bottomRightRadius", "bottomRightRadius", reader
                        )
                        mask = mask and 0x8.inv()
                    }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0x1, 0x2, 0x4 and 0x8 all cleared, meaning all four corners were
        // present.
        if (mask == -16) {
            return Shape.Rounded(
                topLeftRadius!!,
                topRightRadius!!,
                bottomLeftRadius!!,
                bottomRightRadius!!
            )
        } else {
            // Example: {"topLeftRadius": 4} leaves mask -1 and ~1 = -2, so this path runs with (4,
            // 0, 0, 0, -2, null) and the three unread corners take their declared default of 0.
            // The reference is cached in a volatile field, so concurrent first calls may each look
            // it up, but every thread sees a complete object.
            val localConstructor: Constructor<Shape.Rounded> = constructorRef ?:
            Shape.Rounded::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                topLeftRadius,
                topRightRadius,
                bottomLeftRadius,
                bottomRightRadius,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Shape.Rounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("topLeftRadius")
        intAdapter.toJson(writer, value.topLeftRadius)
        writer.name("topRightRadius")
        intAdapter.toJson(writer, value.topRightRadius)
        writer.name("bottomLeftRadius")
        intAdapter.toJson(writer, value.bottomLeftRadius)
        writer.name("bottomRightRadius")
        intAdapter.toJson(writer, value.bottomRightRadius)
        writer.endObject()
    }

    override fun toString() = buildString(35) {
        append("GeneratedJsonAdapter(").append("Shape.Rounded").append(')')
    }
}

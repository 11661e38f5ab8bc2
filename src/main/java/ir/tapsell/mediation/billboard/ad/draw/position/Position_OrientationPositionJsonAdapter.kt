/*
 * Reads and writes OrientationPosition as a JSON object with up to four keys, "left", "top",
 * "right" and "bottom", and passes each value to the SidePosition adapter. Like the Position
 * adapter, fromJson clears one mask bit for each key it reads, then builds the result with the
 * plain constructor if all four were read, or with a cached reflective default-arguments
 * constructor otherwise.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class Position_OrientationPositionJsonAdapter(moshi: Moshi) : JsonAdapter<Position.OrientationPosition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")
    /**
     * A single adapter is shared by all four edges.
     */
    private val sideAdapter: JsonAdapter<Position.SidePosition> = moshi.adapter(
        Position.SidePosition::class.java,
        emptySet(), "left"
    )
    @Volatile
    private var constructor: Constructor<Position.OrientationPosition>? = null

    override fun fromJson(reader: JsonReader): Position.OrientationPosition {
        var leftInt: Position.SidePosition? = null
        var topInt: Position.SidePosition? = null
        var rightInt: Position.SidePosition? = null
        var bottomInt: Position.SidePosition? = null
        // Bits 0 to 3 stand for left, top, right and bottom; a bit still set at the end means that
        // key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No null check here because all four properties are nullable, so an explicit
                    // JSON null is stored as null and still clears the bit.
                    leftInt = sideAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    topInt = sideAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    rightInt = sideAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    bottomInt = sideAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low four bits cleared is -16, meaning every key was read.
        val result = if (mask0 == -16) {
            Position.OrientationPosition(
                leftInt,
                topInt, rightInt, bottomInt
            )
        } else {
            // Absent properties: the synthetic constructor fills in their default values
            val localConstructor = this.constructor ?: (Position.OrientationPosition::class.java.getDeclaredConstructor(
                Position.SidePosition::class.java,
                Position.SidePosition::class.java,
                Position.SidePosition::class.java,
                Position.SidePosition::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ) ).also { this.constructor = it }
            // With only "top" read the mask is -3, so left, right and bottom take their defaults,
            // which are null.
            localConstructor.newInstance(
                leftInt,
                topInt, rightInt, bottomInt, mask0, null
            )
        }
        return result
    }

    /**
     * Always writes all four names, even when the value is null; the nested adapter handles each
     * value.
     */
    override fun toJson(writer: JsonWriter, value_: Position.OrientationPosition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left")
        sideAdapter.toJson(writer, value_.left)
        writer.name("top")
        sideAdapter.toJson(writer, value_.top)
        writer.name("right")
        sideAdapter.toJson(writer, value_.right)
        writer.name("bottom")
        sideAdapter.toJson(writer, value_.bottom)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(").append("Position.OrientationPosition").append(
        ')') }
}

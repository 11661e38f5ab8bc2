/*
 * Reads and writes Position as a JSON object with the keys "portrait" and "landscape", passing
 * each value to the OrientationPosition adapter. fromJson records which keys it saw in a bit mask.
 * When a key is missing, the matching Kotlin default comes from the default-arguments constructor,
 * looked up once by reflection and then cached.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PositionJsonAdapter(moshi: Moshi) : JsonAdapter<Position>() {
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")
    /**
     * One adapter serves both keys, since both values have the same type.
     */
    private val orientationAdapter: JsonAdapter<Position.OrientationPosition> = moshi.adapter(
        Position.OrientationPosition::class.java,
        emptySet(), "portrait"
    )
    @Volatile
    private var constructor: Constructor<Position>? = null

    override fun fromJson(reader: JsonReader): Position {
        var portraitInt: Position.OrientationPosition? = null
        var landscapeInt: Position.OrientationPosition? = null
        // All bits start set, and each key read clears its bit: bit 0 is portrait, bit 1 is
        // landscape.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. If a key appears twice, the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    portraitInt = orientationAdapter.fromJson(reader)
                    // An explicit JSON null is rejected because neither property can be null.
                    if (portraitInt == null) {
                        throw Util.unexpectedNull(
                            "portrait", "portrait",
                            reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    landscapeInt = orientationAdapter.fromJson(reader)
                    if (landscapeInt == null) {
                        throw Util.unexpectedNull(
                            "landscape", "landscape",
                            reader
                        )
                    }
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both keys were read and the plain constructor can
        // be used.
        val result = if (mask0 == -4) {
            Position(portraitInt as Position.OrientationPosition, landscapeInt as Position.OrientationPosition)
        } else {
            // Absent properties: the synthetic constructor fills in their default values
            val localConstructor = this.constructor ?: (Position::class.java.getDeclaredConstructor(
                Position.OrientationPosition::class.java,
                Position.OrientationPosition::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ) ).also { this.constructor = it }
            // The bits still set mark parameters to fill with defaults: with only portrait read
            // the mask is -2, so landscape gets its default. The last argument is the
            // constructor's marker parameter.
            localConstructor.newInstance(portraitInt, landscapeInt, mask0, null)
        }
        return result
    }

    /**
     * Always writes both keys, each value handed to the orientation adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Position?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        orientationAdapter.toJson(writer, value_.portrait)
        writer.name("landscape")
        orientationAdapter.toJson(writer, value_.landscape)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Position").append(')') }
}

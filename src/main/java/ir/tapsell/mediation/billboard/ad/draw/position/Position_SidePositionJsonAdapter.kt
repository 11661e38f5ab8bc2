/*
 * Reads and writes SidePosition as a JSON object with the keys "elementTag", "elementSide" and
 * "margin", sending each value to a Moshi adapter for its type. All three properties are required
 * and none of them has a default, so fromJson needs no mask or reflection. It fails on an explicit
 * null while reading and on a missing key once the object ends.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class Position_SidePositionJsonAdapter(moshi: Moshi) : JsonAdapter<Position.SidePosition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "elementSide", "margin")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "elementTag"
    )
    private val sideAdapter: JsonAdapter<Position.Side> = moshi.adapter(
        Position.Side::class.java,
        emptySet(), "elementSide"
    )
    /**
     * Uses the primitive int class, so margin is read as a JSON number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "margin"
    )

    override fun fromJson(reader: JsonReader): Position.SidePosition {
        var tag: String? = null
        var elementSide: Position.Side? = null
        // Nullable locals track whether each key has been seen; null here means the key is absent.
        var margin: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    // An explicit null fails at once with unexpectedNull, which is a different
                    // error from a missing key.
                    if (tag == null) {
                        throw Util.unexpectedNull(
                            "elementTag", "elementTag",
                            reader
                        )
                    }
                }

                1 -> {
                    elementSide = sideAdapter.fromJson(reader)
                    if (elementSide == null) {
                        throw Util.unexpectedNull(
                            "elementSide", "elementSide",
                            reader
                        )
                    }
                }

                2 -> {
                    margin = intAdapter.fromJson(reader)
                    if (margin == null) {
                        throw Util.unexpectedNull(
                            "margin", "margin",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Each elvis throws missingProperty for the first absent key, checked in the order tag,
        // side, margin.
        return Position.SidePosition(
            elementTag = tag ?: throw Util.missingProperty("elementTag", "elementTag",
                reader
            ),
            elementSide = elementSide ?: throw Util.missingProperty("elementSide", "elementSide",
                reader
            ),
            margin = margin ?: throw Util.missingProperty("margin", "margin",
                reader
            )
        )
    }

    /**
     * Always writes all three keys in declaration order.
     */
    override fun toJson(writer: JsonWriter, value_: Position.SidePosition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.name("elementSide")
        sideAdapter.toJson(writer, value_.elementSide)
        writer.name("margin")
        intAdapter.toJson(writer, value_.margin)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("Position.SidePosition").append(
        ')') }
}

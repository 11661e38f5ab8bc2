/*
 * Converts DimensionSize.Percentage to and from a JSON object holding a single Float under amount,
 * using the same read, skip and validate pass as the Int-based exact size.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DimensionSize_PercentageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DimensionSize.Percentage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(),
        "amount"
    )

    override fun fromJson(reader: JsonReader): DimensionSize.Percentage {
        // Starts as null so that an absent amount is caught after endObject; unlike the shape
        // adapters, there is no default to fall back on.
        var amount: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws here; a whole number such as 50 is accepted and stored as
                    // 50.0f.
                    amount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount", "amount", reader
                    )
                }
            }
        }
        reader.endObject()

        // If amount appears twice, the later value wins, since each read simply overwrites the
        // variable.
        return DimensionSize.Percentage(amount ?: throw Util.missingProperty("amount", "amount", reader))
    }

    override fun toJson(writer: JsonWriter, value: DimensionSize.Percentage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        floatAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    override fun toString() = buildString(46) {
        append("GeneratedJsonAdapter(").append("DimensionSize.Percentage").append(')')
    }
}

/*
 * Converts DimensionSize.Exact to and from a JSON object whose only recognised key is amount, an
 * Int; any other keys are skipped along with their values.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DimensionSize_ExactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DimensionSize.Exact>() {

    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "amount"
    )

    override fun fromJson(reader: JsonReader): DimensionSize.Exact {
        // amount has no default here: it stays null until read, and if it is still null after the
        // object ends, a missing-property error is thrown.
        var amount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null value throws at once, so a null reaching the end of fromJson can
                    // only mean the key was absent.
                    amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount", "amount", reader
                    )
                }
            }
        }
        reader.endObject()

        // Example: {"amount": 120, "extra": 1} skips extra and returns Exact(120).
        return DimensionSize.Exact(amount ?: throw Util.missingProperty("amount", "amount", reader))
    }

    override fun toJson(writer: JsonWriter, value: DimensionSize.Exact?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    override fun toString() = buildString(41) {
        append("GeneratedJsonAdapter(").append("DimensionSize.Exact").append(')')
    }
}

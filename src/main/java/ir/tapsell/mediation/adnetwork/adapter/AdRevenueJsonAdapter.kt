/*
 * Converts AdRevenue to and from JSON with the keys amount, precisionType and currencyCode, each
 * handled by its own sub-adapter. amount and currencyCode are required, while precisionType may be
 * absent and then takes the PRECISE default from the data class. fromJson tracks this with an int
 * mask. When precisionType was read, the public constructor is used. Otherwise a cached synthetic
 * constructor, found by reflection, receives the mask so Kotlin fills in the default.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ServiceFactory
import ir.tapsell.mediation.TextBuilder
import app.adapter.PrecisionLevel
import java.lang.reflect.Constructor

class AdRevenueJsonAdapter(moshi: Moshi) : JsonAdapter<AdRevenue>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("amount", "precisionType", "currencyCode")
    val amountAdapter: JsonAdapter<Double> =
        ServiceFactory.createService(
            moshi, Double::class.java, "amount",
            "moshi.adapter(Double::cl\u2026ptySet(),\n      \"amount\")"
        )
    val precisionTypeAdapter: JsonAdapter<PrecisionLevel> =
        ServiceFactory.createService(
            moshi, PrecisionLevel::class.java, "precisionType",
            "moshi.adapter(RevenuePre\u2026tySet(), \"precisionType\")"
        )
    val currencyCodeAdapter: JsonAdapter<String> =
        ServiceFactory.createService(
            moshi, String::class.java, "currencyCode",
            "moshi.adapter(String::cl\u2026(),\n      \"currencyCode\")"
        )

    /**
     * Cached synthetic default-argument constructor, looked up only when a fromJson call finds no
     * precisionType.
     */
    @Volatile
    var constructorRef: Constructor<AdRevenue>? = null

    override fun fromJson(reader: JsonReader): AdRevenue {
        var amount: Double? = null
        var precisionType: PrecisionLevel? = null
        var currencyCode: String? = null
        // -1 means every defaulted parameter takes its default; -3 means precisionType was read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last one wins.
                0 -> {
                    amount = amountAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull(
                            "amount", "amount",
                            reader
                        )
                    }
                }

                1 -> {
                    precisionType = precisionTypeAdapter.fromJson(reader)
                    // An explicit null precisionType throws instead of taking the PRECISE default,
                    // because only an absent key leaves the mask at -1.
                    if (precisionType == null) {
                        throw Util.unexpectedNull(
                            "precisionType", "precisionType",
                            reader
                        )
                    }
                    // precisionType is parameter index 1, so its bit is 2, and -1 with that bit
                    // cleared is -3; the bits for amount and currencyCode stay set, but those
                    // parameters have no defaults, so they are ignored.
                    mask = -3
                }

                2 -> {
                    currencyCode =
                        currencyCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "currencyCode", "currencyCode",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // Both branches check the required fields; input holding only amount and currencyCode
        // takes the else branch and gets PRECISE.
        return if (mask == -3) {
            AdRevenue(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType = precisionType as PrecisionLevel,
                currencyCode = currencyCode ?: throw Util.missingProperty(
                    "currencyCode", "currencyCode",
                    reader
                )
            )
        } else {
            val constructor = constructorRef ?: run {
                val localRef = AdRevenue::class.java.getDeclaredConstructor(
                    Double::class.java,
                    PrecisionLevel::class.java, String::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localRef
                localRef
            }
            // precisionType is still null here; bit 1 of the mask is set, so the constructor uses
            // PRECISE instead.
            constructor.newInstance(
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType,
                currencyCode ?: throw Util.missingProperty(
                    "currencyCode", "currencyCode",
                    reader
                ),
                mask,
                null
            )
        }
    }

    /**
     * All three keys are always written, including precisionType even when it equals the default.
     */
    override fun toJson(writer: JsonWriter, value_: AdRevenue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("precisionType")
        precisionTypeAdapter.toJson(writer, value_.precisionType)
        writer.name("currencyCode")
        currencyCodeAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }

    override fun toString(): String =
        TextBuilder.concat(
            31, "GeneratedJsonAdapter(AdRevenue)",
            "StringBuilder(capacity).\u2026builderAction).toString()"
        )

}

/*
 * Moshi adapter that collects the four fields into nullable locals while it scans the object, then
 * builds a Waterfall only if each was present. Writing emits the four names in a fixed order. The
 * sub-adapters are looked up once, when this adapter is constructed.
 */
package ir.tapsell.mediation.ad.waterfall

import app.common.AdType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

/**
 * JSON adapter for [Waterfall]; every field is required. The configs go through the
 * AdNetworkAdConfig adapter, which reads their "jsonType" label.
 */
class WaterfallJsonAdapter(moshi: Moshi) : JsonAdapter<Waterfall>() {
    /**
     * Each index here is the branch number in fromJson's when.
     */
    private val options = JsonReader.Options.of("adNetworkConfigs", "type", "waterfallId", "zoneId")

    private val configsAdapter: JsonAdapter<List<AdNetworkAdConfig>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AdNetworkAdConfig::class.java),
        emptySet(),
        "adNetworkConfigs"
    )

    private val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(), "type")

    /**
     * One String adapter serves both waterfallId and zoneId, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "waterfallId")

    /**
     * Reading needs a JSON object. Unknown keys are skipped with their values, and a repeated key
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Waterfall {
        var adNetworkConfigs: List<AdNetworkAdConfig>? = null
        var type: AdType? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty list is accepted; only a JSON null fails here.
                0 -> adNetworkConfigs = configsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adNetworkConfigs", "adNetworkConfigs", reader)
                1 -> type = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                3 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so with both type and zoneId absent the
        // error names type. A value that is present but null has already thrown inside the loop.
        return Waterfall(
            adNetworkConfigs = adNetworkConfigs
                ?: throw Util.missingProperty("adNetworkConfigs", "adNetworkConfigs", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        )
    }

    /**
     * Keys are written in the same order as options, and every field is non-null by the model's
     * types.
     */
    override fun toJson(writer: JsonWriter, value_: Waterfall?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetworkConfigs")
        configsAdapter.toJson(writer, value_.adNetworkConfigs)
        writer.name("type")
        adTypeAdapter.toJson(writer, value_.type)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Waterfall)"
}

/*
 * Reads and writes AdNetworksConfigResponse as JSON through Moshi. The list of RawAdNetworkConfig
 * entries is delegated to a list adapter obtained from the supplied Moshi instance. fromJson walks
 * the object's names, keeps only "adNets" and skips the rest. It requires that field to be present
 * and non-null. toJson writes back that single field.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdNetworksConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworksConfigResponse>() {
    /**
     * Index 0 stands for "adNets"; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNets")

    private val adNetworksAdapter: JsonAdapter<List<RawAdNetworkConfig>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RawAdNetworkConfig::class.java,
            ),
            emptySet(),
            "adNetworks",
        )

    override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
        var adNetworks: List<RawAdNetworkConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "adNets" appears twice, the later value overwrites the earlier one.
                    adNetworks = adNetworksAdapter.fromJson(reader)
                    // An explicit JSON null fails here instead of yielding a response without a
                    // list.
                    if (adNetworks == null) {
                        throw Util.unexpectedNull(
                            "adNetworks",
                            "adNets",
                            reader,
                        )
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key, as in {}, throws only after the whole object has been consumed.
        if (adNetworks == null) {
            throw Util.missingProperty(
                "adNetworks",
                "adNets",
                reader,
            )
        }
        return AdNetworksConfigResponse(
            adNetworks = adNetworks,
        )
    }

    override fun toJson(writer: JsonWriter, value: AdNetworksConfigResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNets")
        adNetworksAdapter.toJson(writer, value.adNetworks)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 46 matches the finished string exactly: 21 characters for the prefix, 24 for
        // the type name and 1 for the parenthesis.
        return StringBuilder(46)
            .apply {
                append("GeneratedJsonAdapter(")
                append("AdNetworksConfigResponse")
                append(')')
            }
            .toString()
    }
}

/*
 * Converts AdNetworkAdConfig.Rewarded to and from a JSON object with five keys. It uses one
 * sub-adapter per value type, each obtained from ServiceFactory.createService when the adapter is
 * built. fromJson routes each recognised key's value through its sub-adapter into a nullable
 * local, and builds the config only after the object closes, so key order in the input does not
 * matter. None of the five properties has a default, so unlike the other adapters here it uses no
 * mask and no reflective constructor.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ServiceFactory
import ir.tapsell.mediation.TextBuilder
import ir.tapsell.core.utils.common.Time

class AdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Rewarded>() {
    /**
     * The index of each name here is the case number that selectName returns in fromJson, so
     * reordering these strings means reordering the when branches too.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")
    val adNetworkAdapter: JsonAdapter<AdNetwork> =
        ServiceFactory.createService(
            moshi, AdNetwork::class.java,
            "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")"
        )
    val zoneIdAdapter: JsonAdapter<String> =
        ServiceFactory.createService(
            moshi, String::class.java, "zoneId",
            "moshi.adapter(String::cl\u2026ptySet(),\n      \"zoneId\")"
        )
    /**
     * Built with the gapTime key but used for both the gapTime and timeout values.
     */
    val timeAdapter: JsonAdapter<Time> = ServiceFactory.createService(
        moshi, Time::class.java, "gapTime",
        "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")"
    )
    val optionsAdapter: JsonAdapter<AdOptions> =
        ServiceFactory.createService(
            moshi, AdOptions::class.java, "options",
            "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")"
        )

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Rewarded {
        // Locals start as null, so a null after the loop means the key never appeared, and the
        // missingProperty checks below throw for it.
        var adNetwork: AdNetwork? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The field is reached through this.options because the local options variable shadows
            // it.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in the table are skipped, name and value alike, so extra fields in
                    // the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last one wins; an explicit
                // JSON null throws here instead of counting as absent.
                0 -> adNetwork = adNetworkAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)

                1 -> zoneId =
                    zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId", "zoneId",
                        reader
                    )

                2 -> gapTime =
                    timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gapTime", "gapTime",
                        reader
                    )

                3 -> timeout = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeout", "timeout", reader)

                4 -> options =
                    optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "options_", "options",
                        reader
                    )
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so if both zoneId and timeout are absent,
        // the error names zoneId.
        return AdNetworkAdConfig.Rewarded(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AdNetworkAdConfig.Rewarded?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same names fromJson reads, so the output parses back into the
        // same five values.
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String =
        TextBuilder.concat(
            48, "GeneratedJsonAdapter(AdNetworkAdConfig.Rewarded)",
            "StringBuilder(capacity).\u2026builderAction).toString()"
        )

}

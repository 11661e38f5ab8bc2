/*
 * Reads and writes AdRequest.Rewarded as a JSON object holding just a zoneId string, which goes
 * through a Moshi String adapter in both directions. fromJson collects zoneId while scanning every
 * name, then builds the request. toJson writes that single field back.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.RequestFactory
import ir.tapsell.mediation.billboard.StringUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdRequest_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Rewarded>() {
    /**
     * Position 0 is the only match, so every name except zoneId makes selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    val zoneIdAdapter: JsonAdapter<String> =
        RequestFactory.createRequest(moshi, String::class.java, "zoneId",
            "moshi.adapter(String::cl…ptySet(),\n      \"zoneId\")")

    override fun fromJson(reader: JsonReader): AdRequest.Rewarded {
        reader.beginObject()
        var zoneId: String? = null
        while (reader.hasNext()) {
            // Extra fields such as {"zoneId":"r1","y":true} are skipped with their values, and if
            // zoneId appears twice the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null zoneId fails at once with a JSON error.
                    zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
                        reader)
                }
            }
        }
        reader.endObject()
        // An absent zoneId throws only after the object has been fully read.
        return AdRequest.Rewarded(zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader))
    }

    override fun toJson(writer: JsonWriter, value: AdRequest.Rewarded?) {
        if (value == null) {
            // A null value is rejected here, so callers with nullable values need nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }

    override fun toString(): String {
        return StringUtils.createString(40, "GeneratedJsonAdapter(AdRequest.Rewarded)",
            "StringBuilder(capacity).…builderAction).toString()")
    }
}

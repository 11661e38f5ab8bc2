/*
 * Reads and writes AdRequest.Banner as a JSON object with zoneId and bannerSize keys, handing each
 * value to the adapter Moshi supplies for its type.
 */
package ir.tapsell.mediation.billboard.ad.load

import app.ads.BannerSize2
import ir.tapsell.mediation.billboard.ad.load.AdRequest.Banner
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRequest_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
    /**
     * selectName returns 0 for zoneId and 1 for bannerSize, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId", "bannerSize")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "zoneId")

    private val bannerSizeAdapter: JsonAdapter<BannerSize2> =
            moshi.adapter(BannerSize2::class.java, emptySet(), "bannerSize")

    /**
     * Key order in the input does not matter, and unknown keys are skipped. An explicit null for
     * either key throws unexpectedNull as soon as it is read. A key that never appears is reported
     * only after the whole object is consumed.
     */
    override fun fromJson(reader: JsonReader): Banner {
        var zoneId: String? = null
        var bannerSize: BannerSize2? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    zoneId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                }
                1 -> {
                    bannerSize = bannerSizeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("bannerSize", "bannerSize", reader)
                }
            }
        }
        reader.endObject()
        // Both fields are required. For example, {"zoneId":"z"} parses cleanly until here and then
        // throws missingProperty for bannerSize.
        return Banner(
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            bannerSize ?: throw Util.missingProperty("bannerSize", "bannerSize", reader)
        )
    }

    /**
     * Refuses null rather than writing a JSON null. It always writes zoneId first and then
     * bannerSize.
     */
    override fun toJson(writer: JsonWriter, value_: Banner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("bannerSize")
        bannerSizeAdapter.toJson(writer, value_.bannerSize)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AdRequest.Banner").append(')') }
}

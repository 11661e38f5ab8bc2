/*
 * Moshi adapter for BillboardNativeAdShowInfo that hands the nested content object to the adapter
 * Moshi resolves for BillboardNativeAdContent. Unlike the content adapter, both fields here reject
 * an explicit JSON null while reading and must also be present. The two failures throw different
 * exceptions, unexpectedNull and missingProperty.
 */
package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [BillboardNativeAdShowInfo] as {"mediationAdId", "content"}; both are required.
 */
class BillboardNativeAdShowInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdShowInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "content")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mediationAdId")
    /**
     * This adapter is resolved from moshi at construction, so Moshi must already be able to adapt
     * BillboardNativeAdContent when this adapter is built.
     */
    private val contentAdapter: JsonAdapter<BillboardNativeAdContent> =
        moshi.adapter(BillboardNativeAdContent::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): BillboardNativeAdShowInfo {
        var mediationAdId: String? = null
        var content: BillboardNativeAdContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With two options, selectName yields only 0, 1 or -1, so the when needs no else
            // branch.
            when (reader.selectName(options)) {
                // An explicit null throws unexpectedNull at once, while a key that never appears
                // is caught after the loop by missingProperty.
                0 -> mediationAdId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mediationAdId", "mediationAdId", reader)
                1 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both locals are still null here if their key never appeared, and each check names the
        // missing field in its error.
        return BillboardNativeAdShowInfo(
            mediationAdId ?: throw Util.missingProperty("mediationAdId", "mediationAdId", reader),
            content ?: throw Util.missingProperty("content", "content", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdShowInfo?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value.mediationAdId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BillboardNativeAdShowInfo)"
}

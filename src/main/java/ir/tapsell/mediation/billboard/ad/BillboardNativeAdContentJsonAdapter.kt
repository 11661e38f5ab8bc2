/*
 * Moshi adapter that decodes BillboardNativeAdContent by slot index, where the order of names
 * fixes both the JSON keys and the constructor arguments. fromJson fills an array of nullable
 * strings, skips unknown keys and checks only adId. toJson passes all six values, nulls included,
 * to the string adapter.
 */
package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes [BillboardNativeAdContent]; "adId" is required, the other keys may be null or
 * absent.
 */
class BillboardNativeAdContentJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdContent>() {
    /**
     * An index here is both the value's slot in fromJson's array and its constructor position, so
     * reordering names without changing the constructor call would swap fields.
     */
    private val names = arrayOf("adId", "title", "description", "logoUrl", "callToAction", "mediaUrl")
    private val options: JsonReader.Options = JsonReader.Options.of(*names)
    /**
     * One nullable String adapter serves every key. A JSON null for adId leaves its slot null, so
     * it fails the missingProperty check just like an absent key.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "adId")

    override fun fromJson(reader: JsonReader): BillboardNativeAdContent {
        val values = arrayOfNulls<String>(names.size)
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key. A repeated
            // key overwrites the value stored earlier.
            when (val index = reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> values[index] = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BillboardNativeAdContent(
            values[0] ?: throw Util.missingProperty("adId", "adId", reader),
            values[1], values[2], values[3], values[4], values[5],
        )
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdContent?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        val values = listOf(value.adId, value.title, value.description, value.logoUrl, value.callToAction, value.mediaUrl)
        writer.beginObject()
        names.forEachIndexed { index, name ->
            writer.name(name)
            stringAdapter.toJson(writer, values[index])
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BillboardNativeAdContent)"
}

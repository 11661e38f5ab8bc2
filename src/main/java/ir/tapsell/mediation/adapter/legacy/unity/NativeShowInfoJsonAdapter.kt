/*
 * Reads and writes NativeShowInfo as a JSON object with requestId and content keys, handing each
 * value to a Moshi adapter for its type. fromJson walks the object once and fills two locals. It
 * builds the instance only after endObject, so both keys must be present and non-null. toJson
 * writes the same two keys in a fixed order.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner.LegacyNativeBannerContent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NativeShowInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NativeShowInfo>() {
    /**
     * The index order matters: selectName returns 0 for requestId and 1 for content, which matches
     * the when branches below.
     */
    val options = JsonReader.Options.of("requestId", "content")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")
    val contentAdapter: JsonAdapter<LegacyNativeBannerContent> = moshi.adapter(LegacyNativeBannerContent::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): NativeShowInfo? {
        reader.beginObject()
        var requestId: String? = null
        var content: LegacyNativeBannerContent? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> content = contentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Both the name and the value of an unknown key, such as {"extra":1}, are
                    // skipped, so parsing continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value, and a missing key throws here instead of
        // taking a default.
        return NativeShowInfo(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader))
    }

    override fun toJson(writer: JsonWriter, value: NativeShowInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NativeShowInfo)"
    }
}

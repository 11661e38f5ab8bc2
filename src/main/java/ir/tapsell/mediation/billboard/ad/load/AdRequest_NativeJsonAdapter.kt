/*
 * Reads and writes AdRequest.Native as a JSON object whose only key is zoneId.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.ad.load.AdRequest.Native
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRequest_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<Native>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "zoneId")

    /**
     * Skips any other key with its value. A null zoneId throws at once, while a missing one throws
     * only after the closing brace, so {"other":true} fails with missingProperty.
     */
    override fun fromJson(reader: JsonReader): Native {
        var zoneId: String? = null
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
            }
        }
        reader.endObject()
        return Native(
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        )
    }

    /**
     * A null value is rejected with an exception. Otherwise the output is always {"zoneId": ...}
     * with nothing else.
     */
    override fun toJson(writer: JsonWriter, value_: Native?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AdRequest.Native").append(')') }
}

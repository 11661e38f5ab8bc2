/*
 * Converts AdRequest.PreRoll to and from a JSON object whose one field is the string zoneId, with
 * a Moshi string adapter for the value. Reading matches each name against a one-entry option table
 * and builds the object once the whole JSON object is consumed. Writing emits only that field.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.RequestFactory
import ir.tapsell.mediation.billboard.StringUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdRequest_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.PreRoll>() {
    /**
     * selectName returns 0 for a zoneId key and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    val zoneIdAdapter: JsonAdapter<String> =
        RequestFactory.createRequest(moshi, String::class.java, "zoneId",
            "moshi.adapter(String::cl…ptySet(),\n      \"zoneId\")")

    override fun fromJson(reader: JsonReader): AdRequest.PreRoll {
        reader.beginObject()
        var zoneId: String? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values, so {"zoneId":"z1","x":2} still parses,
            // and a repeated zoneId keeps the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for zoneId throws instead of being stored.
                    zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
                        reader)
                }
            }
        }
        reader.endObject()
        // A missing zoneId is only detected here, after the closing brace has been read.
        return AdRequest.PreRoll(zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader))
    }

    override fun toJson(writer: JsonWriter, value: AdRequest.PreRoll?) {
        if (value == null) {
            // A null value is refused, so nullable values must go through nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }

    override fun toString(): String {
        return StringUtils.createString(39, "GeneratedJsonAdapter(AdRequest.PreRoll)",
            "StringBuilder(capacity).…builderAction).toString()")
    }
}

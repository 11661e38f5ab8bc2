/*
 * Moshi adapter that reads each key, by its index in options, into a nullable local, so after the
 * object ends it can tell absent fields from present ones and either fill defaults or fail.
 * Writing always emits all five names. Nested sub-network entries go back through Moshi's adapter
 * for this same type, so nesting depth follows the JSON.
 */
package ir.tapsell.mediation.ad.request

import app.ads.FillStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time

/**
 * JSON adapter for [AdNetworkFillResponse]; only adNetwork is required, absent fields get the
 * model's defaults.
 */
class AdNetworkFillResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkFillResponse>() {
    /**
     * The index of each name here is its branch number in fromJson's when, so the two orders must
     * stay matched.
     */
    private val options = JsonReader.Options.of(
        "adNetwork", "fillStatus", "duration", "failureMessage", "subNetworksResponse"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adNetwork")

    private val fillStatusAdapter: JsonAdapter<FillStatus> =
        moshi.adapter(FillStatus::class.java, emptySet(), "fillStatus")

    /**
     * A null is passed to whatever adapter Moshi holds for Time, which must be null-safe for a
     * null duration to be read or written.
     */
    private val nullableTimeAdapter: JsonAdapter<Time?> =
        moshi.adapter(Time::class.java, emptySet(), "duration")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "failureMessage")

    private val listAdapter: JsonAdapter<List<AdNetworkFillResponse>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
        emptySet(),
        "subNetworksResponse"
    )

    override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
        var adNetwork: String? = null
        var fillStatus: FillStatus? = null
        var duration: Time? = null
        var failureMessage: String? = null
        var subNetworksResponse: List<AdNetworkFillResponse>? = null
        reader.beginObject()
        // A repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adNetwork = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                // An explicit JSON null for fillStatus throws here; only an absent key falls back
                // to NOT_TRIED.
                1 -> fillStatus = fillStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fillStatus", "fillStatus", reader)
                2 -> duration = nullableTimeAdapter.fromJson(reader)
                3 -> failureMessage = nullableStringAdapter.fromJson(reader)
                // As with fillStatus, an explicit null list fails, while an absent one becomes
                // empty.
                4 -> subNetworksResponse = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subNetworksResponse", "subNetworksResponse", reader)
            }
        }
        reader.endObject()
        // Example: {"adNetwork":"Mintegral","extra":1} gives fillStatus NOT_TRIED, a null duration
        // and failureMessage, and an empty sub-network list. Without adNetwork this throws once
        // the whole object has been consumed.
        return AdNetworkFillResponse(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            fillStatus = fillStatus ?: FillStatus.NOT_TRIED,
            duration = duration,
            failureMessage = failureMessage,
            subNetworksResponse = subNetworksResponse ?: emptyList(),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkFillResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value_.adNetwork)
        writer.name("fillStatus")
        fillStatusAdapter.toJson(writer, value_.fillStatus)
        // A null duration or failureMessage writes a null value, which Moshi drops along with its
        // name unless the writer serializes nulls.
        writer.name("duration")
        nullableTimeAdapter.toJson(writer, value_.duration)
        writer.name("failureMessage")
        nullableStringAdapter.toJson(writer, value_.failureMessage)
        writer.name("subNetworksResponse")
        listAdapter.toJson(writer, value_.subNetworksResponse)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdNetworkFillResponse)"
}

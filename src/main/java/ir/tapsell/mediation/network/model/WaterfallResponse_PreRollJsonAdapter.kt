/*
 * Parses a JSON object into a WaterfallResponse.PreRoll and writes one back, handling the
 * waterfallId string and the waterfall list of pre-roll ad network configs. The adapter builds a
 * name table and two delegate adapters once, then reuses them on every call. Unknown keys are
 * tolerated on input, while missing or null known keys raise errors.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class WaterfallResponse_PreRollJsonAdapter (
  moshi: Moshi,
) : JsonAdapter<WaterfallResponse.PreRoll>() {
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waterfallId")

  private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.PreRoll>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.PreRoll::class.java), emptySet(), "waterfall")

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): WaterfallResponse.PreRoll {
    var waterfallId: String? = null
    var waterfall: List<RawAdNetworkAdConfig.PreRoll>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A later duplicate of a known key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        1 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
            "waterfall", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both locals are checked only after the whole object has been read, so the key order in the
    // input does not matter.
    return WaterfallResponse.PreRoll(
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
            reader),
        waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WaterfallResponse.PreRoll?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output order is fixed at waterfallId then waterfall, whatever order the input used.
    writer.beginObject()
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("waterfall")
    waterfallAdapter.toJson(writer, value_.waterfall)
    writer.endObject()
  }

  /**
   * 47 = 21 + 25 + 1 characters, the exact label length.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.PreRoll").append(')') }
}

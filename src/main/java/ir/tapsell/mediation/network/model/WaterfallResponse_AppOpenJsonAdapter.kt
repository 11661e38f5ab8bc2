/*
 * Converts a WaterfallResponse.AppOpen to and from a JSON object with the two keys waterfallId and
 * waterfall, decoding each value through an adapter Moshi supplies for its type. Reading needs
 * both keys present and non-null, and writing emits both in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.network.model.WaterfallResponse.AppOpen

public class WaterfallResponse_AppOpenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppOpen>() {
  /**
   * selectName returns a key's index in this list, 0 for waterfallId and 1 for waterfall, and the
   * branches in fromJson match on those numbers, so the order here must not change.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

  private val waterfallIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "waterfallId")

  /**
   * The parameterized List type makes every element decode as RawAdNetworkAdConfig.AppOpen. An
   * empty array is accepted.
   */
  private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.AppOpen>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.AppOpen::class.java), emptySet(), "waterfall")

  /**
   * 47 is the exact length of the result: 21 characters for the prefix, 25 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.AppOpen").append(')') }

  override fun fromJson(reader: JsonReader): AppOpen {
    var waterfallId: String? = null
    var waterfall: List<RawAdNetworkAdConfig.AppOpen>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A present key holding JSON null throws at
      // once, while a key never seen is reported only after the object ends.
      when (reader.selectName(options)) {
        0 -> waterfallId = waterfallIdAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
        1 -> waterfall = waterfallAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("waterfall", "waterfall", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppOpen(
      waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
      waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppOpen?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Only waterfallId and waterfall are written. The type comes back from the AppOpen class on
    // reading.
    writer.name("waterfallId")
    waterfallIdAdapter.toJson(writer, value.waterfallId)
    writer.name("waterfall")
    waterfallAdapter.toJson(writer, value.waterfall)
    writer.endObject()
  }
}

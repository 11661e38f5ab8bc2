/*
 * Converts AdFillInfo to and from JSON with Moshi. The constructor gets one delegate adapter for
 * each field type from the Moshi instance. fromJson matches each object key against a fixed name
 * table, fills local variables and builds the data class once the object ends. toJson writes all
 * nine fields in declaration order. Every field except subNetwork must be present and non-null, or
 * reading throws.
 */
package ir.tapsell.mediation.ad

import app.common.AdType
import ir.tapsell.core.utils.common.Time
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions

class AdFillInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdFillInfo>() {
  /**
   * Positions in this table are the case labels in fromJson, so 0 is requestId and 8 is options.
   * selectName returns -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId",
      "zoneId",
      "waterfallId",
      "type",
      "adNetwork",
      "subNetwork",
      "requestResponseLatency",
      "connectionType",
      "options")

  /**
   * One String adapter serves requestId, zoneId and waterfallId. The third argument names the
   * field in Moshi's messages.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "requestId")

  private val adTypeAdapter: JsonAdapter<AdType> =
      moshi.adapter(AdType::class.java, emptySet(), "type")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> =
      moshi.adapter(AdNetwork::class.java, emptySet(), "adNetwork")

  /**
   * This has the same String type as stringAdapter but is typed nullable, so a JSON null for
   * subNetwork is kept rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subNetwork")

  private val timeAdapter: JsonAdapter<Time> =
      moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

  private val networkTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val adOptionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  override fun fromJson(reader: JsonReader): AdFillInfo? {
    // Each field starts as null, so a key that never appears can still be detected after the loop.
    var requestId: String? = null
    var zoneId: String? = null
    var waterfallId: String? = null
    var type: AdType? = null
    var adNetwork: AdNetwork? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var connectionType: NetworkType2? = null
    // The trailing underscore keeps this local from shadowing the options name table.
    var options_: AdOptions? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for a required field fails at once, naming both the property and
        // the JSON key.
        0 -> requestId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requestId", "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
        2 -> waterfallId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
        3 -> type = adTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("type", "type", reader)
        4 -> adNetwork = adNetworkAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
        // There is no null check here, because null is a valid subNetwork.
        5 -> subNetwork = nullableStringAdapter.fromJson(reader)
        6 -> requestResponseLatency = timeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency",
                reader)
        7 -> connectionType = networkTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("connectionType", "connectionType", reader)
        8 -> options_ = adOptionsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("options_", "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field that is still null here never appeared in the object and raises a
    // missing-property error. For example, {"requestId":"r"} fails on zoneId, the first absent
    // field checked.
    return AdFillInfo(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
            reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?: throw
            Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        connectionType = connectionType ?: throw Util.missingProperty("connectionType",
            "connectionType", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdFillInfo?) {
    // A null value is refused here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys written here are the same names the option table reads back.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("type")
    adTypeAdapter.toJson(writer, value.type)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    // A null subNetwork reaches the output only if the writer serializes nulls; otherwise its key
    // is dropped.
    nullableStringAdapter.toJson(writer, value.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("connectionType")
    networkTypeAdapter.toJson(writer, value.connectionType)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }

  /**
   * Names the adapter in logs and debug output as GeneratedJsonAdapter(AdFillInfo).
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AdFillInfo").append(')')
  }
}

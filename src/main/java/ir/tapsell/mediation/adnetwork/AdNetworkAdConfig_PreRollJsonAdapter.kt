/*
 * Converts AdNetworkAdConfig.PreRoll to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options. The adapters for these are obtained once from Moshi. fromJson
 * reads the names into locals and builds the config after the object is closed, so every key must
 * be present and non-null. toJson writes them back in that order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time

internal class AdNetworkAdConfig_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.PreRoll>() {
  /**
   * Indexes from selectName follow this list, so reordering it without changing fromJson's
   * branches would send values to the wrong fields.
   */
  private val optionsKeys: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
      "gapTime", "timeout", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> =
      moshi.adapter(AdNetwork::class.java, emptySet(), "adNetwork")
  private val zoneIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")
  /**
   * Reused for both gapTime and timeout, since both are Time.
   */
  private val timeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")
  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.PreRoll {
    var adNetwork: AdNetwork? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means an unknown name, which is skipped. If a key appears twice, the later value wins.
      // A JSON null throws through unexpectedNull, which reports options under the property name
      // options_.
      when (reader.selectName(optionsKeys)) {
        0 -> adNetwork = this.adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "adNetwork", "adNetwork", reader)
        1 -> zoneId = this.zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> gapTime = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> options = this.optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys throw missingProperty in argument order, so the first one missing is the one
    // reported.
    return AdNetworkAdConfig.PreRoll(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.PreRoll?) {
    // Writing a null PreRoll is refused; the nullSafe() wrapper handles nulls instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    this.adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    this.zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    this.timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    this.timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    this.optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * 47 equals the 21-character prefix, 25 for the type name and 1 for the parenthesis, so the
   * builder never grows.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.PreRoll").append(')') }
}

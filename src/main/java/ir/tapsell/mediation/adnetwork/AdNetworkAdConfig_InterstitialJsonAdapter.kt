/*
 * Converts AdNetworkAdConfig.Interstitial to and from a JSON object with the keys adNetwork,
 * zoneId, gapTime, timeout and options. Each value goes through an adapter that the given Moshi
 * resolves once, when this adapter is built. fromJson reads the names into one local per key and
 * builds the config only after the object is closed, so all five keys are required and none may be
 * JSON null. toJson writes the same five keys back in a fixed order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time

internal class AdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Interstitial>() {
  /**
   * selectName returns a matched name's position in this list, so this order must match the when
   * branches in fromJson: adNetwork is 0 and options is 4.
   */
  private val optionsKeys: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
      "gapTime", "timeout", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> =
      moshi.adapter(AdNetwork::class.java, emptySet(), "adNetwork")
  private val zoneIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")
  /**
   * One adapter serves both gapTime and timeout, since both hold Time values.
   */
  private val timeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")
  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Interstitial {
    var adNetwork: AdNetwork? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names give -1. A repeated key overwrites the earlier value. An explicit JSON null
      // throws JsonDataException through unexpectedNull, which takes the Kotlin property name
      // first (options_) and the JSON key second.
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
    // Keys that never appeared fail here. Arguments are checked in order, so if both zoneId and
    // timeout are absent, the error names zoneId.
    return AdNetworkAdConfig.Interstitial(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Interstitial?) {
    // A null config is refused rather than written as JSON null; callers that need null use the
    // nullSafe() wrapper.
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
   * The capacity 52 is the exact length: 21 characters of prefix, 30 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Interstitial").append(')') }
}

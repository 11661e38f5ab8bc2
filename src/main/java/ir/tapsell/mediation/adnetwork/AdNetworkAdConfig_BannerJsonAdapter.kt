/*
 * Reads and writes AdNetworkAdConfig.Banner as a JSON object through Moshi. fromJson matches each
 * key against a fixed table and hands its value to a child adapter made once at construction. It
 * only returns a Banner after checking that all five properties arrived non-null. toJson emits
 * those keys in table order using the same child adapters.
 */
package ir.tapsell.mediation.adnetwork

import ir.tapsell.core.utils.common.Time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class AdNetworkAdConfig_BannerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.Banner>() {
  /**
   * selectName returns each name's position in this list: adNetwork 0, zoneId 1, gapTime 2,
   * timeout 3 and options 4. It returns -1 for names not listed, and the when in fromJson relies
   * on these numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> =
      moshi.adapter(AdNetwork::class.java, emptySet(), "adNetwork")

  private val zoneIdAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "zoneId")

  /**
   * This adapter parses and writes both gapTime and timeout, since both hold a Time.
   */
  private val gapTimeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  /**
   * The buffer is sized to 46 because "GeneratedJsonAdapter(" has 21 characters,
   * "AdNetworkAdConfig.Banner" has 24 and ")" has 1.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Banner").append(')') }

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner {
    var adNetwork: AdNetwork? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // this.options is the key table; the bare name options here means the local variable
      // declared above.
      when (reader.selectName(this.options)) {
        0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> gapTime = gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        // If a present key holds null, this throws unexpectedNull rather than treating the key as
        // missing.
        3 -> timeout = gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognized key has its name and whole value skipped, including any nested object,
          // and the loop moves on.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each property still null after the loop was never sent, and missingProperty reports it by
    // both its Kotlin and JSON names.
    return AdNetworkAdConfig.Banner(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  /**
   * This writes only non-null values and throws otherwise. Use nullSafe() when a Banner may be
   * null.
   */
  override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Banner?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    gapTimeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    gapTimeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}

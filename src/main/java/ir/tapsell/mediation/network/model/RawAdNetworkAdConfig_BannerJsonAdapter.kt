/*
 * Reads and writes RawAdNetworkAdConfig.Banner as a JSON object with five keys, following the same
 * steps as the other per-format adapters. fromJson ignores unknown keys and rejects null values.
 * When the options key is absent, it builds the object through the defaults constructor, so
 * AdOptions.Banner is filled in. toJson always emits every key, so a round trip writes options
 * explicitly even if the input left it out.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.ServiceFactory
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RawAdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.Banner>() {
  /**
   * The position of each name is the branch number in fromJson; adding a key means appending it
   * here and adding a matching branch.
   */
  val options: JsonReader.Options = JsonReader.Options.of("adNetwork",
      "zoneId", "gapTime", "timeout", "options")

  /**
   * Reused for zoneId as well, since both fields are Strings.
   */
  val adNetworkAdapter: JsonAdapter<String> = ServiceFactory.createService(moshi, String::class.java, "adNetwork",
      "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")")

  /**
   * Reused for timeout as well.
   */
  val gapTimeAdapter: JsonAdapter<Time> = ServiceFactory.createService(moshi, Time::class.java, "gapTime",
      "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")

  val optionsAdapter: JsonAdapter<AdOptions?> = ServiceFactory.createService(moshi, AdOptions::class.java,
      "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")

  /**
   * Filled on the first read that lacks options, then reused so getDeclaredConstructor runs at
   * most once per thread race.
   */
  @Volatile
  var constructorRef: Constructor<RawAdNetworkAdConfig.Banner>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Banner {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    // Starts with every bit set, meaning every defaultable parameter should use its default; only
    // bit 4 (options) is ever cleared.
    var _mask = -1
    while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue consumes a whole nested object or array, so a key such as nativeVideoOnly
            // in banner JSON is dropped without error.
            reader.skipValue()
          }
          0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
          1 -> zoneId = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
          2 -> gapTime = gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
          3 -> timeout = gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
          4 -> {
            // An explicit null here is rejected, not replaced by AdOptions.Banner.
            options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                "options", reader)
            // After this, _mask equals 0xffffffef (-17), the value that selects the direct
            // constructor below.
            _mask = _mask and 0xffffffef.toInt()
          }
        }
      }
      reader.endObject();
        // Any _mask other than -17 means options never appeared; the four required fields are
        // checked the same way on both paths.
        return if (_mask == 0xffffffef.toInt()) {
      // All parameters present
      RawAdNetworkAdConfig.Banner(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options!!,
      )
    } else {
      // When options is absent, this constructor takes the extra Int mask and marker arguments and
      // supplies AdOptions.Banner.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RawAdNetworkAdConfig.Banner> = this.constructorRef ?:
          RawAdNetworkAdConfig.Banner::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Time::class.java, Time::class.java, AdOptions::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the order of getDeclaredConstructor: the five fields, then the Int
      // mask, then null for the marker.
      localConstructor.newInstance(
        adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options, _mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Banner?) {
    // A null value throws, so a nullable Banner must be written through a nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    adNetworkAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    gapTimeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    gapTimeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * 49 = 21 prefix characters + 27 for "RawAdNetworkAdConfig.Banner" + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Banner").append(')')
    }
}

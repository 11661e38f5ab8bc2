/*
 * Converts RawAdNetworkAdConfig.AppOpen to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options. fromJson matches each key to its position in the names table,
 * reads the value with the adapter for its type, and records in _mask whether options was seen. It
 * then calls the primary constructor or, when options is missing, a cached reflective defaults
 * constructor. toJson writes all five keys in a fixed order with the same adapters.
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

class RawAdNetworkAdConfig_AppOpenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.AppOpen>() {
  /**
   * selectName returns an index into this list, so the when branches 0 to 4 depend on this order.
   */
  val options: JsonReader.Options = JsonReader.Options.of("adNetwork",
      "zoneId", "gapTime", "timeout", "options")

  /**
   * Shared by adNetwork and zoneId because both are Strings; it comes from
   * ServiceFactory.createService, given moshi, the type and the JSON name.
   */
  val adNetworkAdapter: JsonAdapter<String> = ServiceFactory.createService(moshi, String::class.java, "adNetwork",
      "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")")

  /**
   * Serves both gapTime and timeout.
   */
  val gapTimeAdapter: JsonAdapter<Time> = ServiceFactory.createService(moshi, Time::class.java, "gapTime",
      "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")

  val optionsAdapter: JsonAdapter<AdOptions?> = ServiceFactory.createService(moshi, AdOptions::class.java,
      "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")

  /**
   * Volatile so a constructor found on one thread is visible to the others without a lock.
   */
  @Volatile
  var constructorRef: Constructor<RawAdNetworkAdConfig.AppOpen>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.AppOpen {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    // -1 has all 32 bits set; bit 4 (0x10) stands for options, the fifth constructor parameter,
    // and stays set until that key is read.
    var _mask = -1
    while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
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
            options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                "options", reader)
            // Clears bit 4: -1 and 0xffffffef gives 0xffffffef, which is -17 as an Int.
            _mask = _mask and 0xffffffef.toInt()
          }
        }
      }
      reader.endObject();
        // Example: JSON without an options key leaves _mask at -1, which is not -17, so the
        // reflective branch runs; a missing required field throws missingProperty in either
        // branch.
        return if (_mask == 0xffffffef.toInt()) {
      // All parameters present
      RawAdNetworkAdConfig.AppOpen(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options!!,
      )
    } else {
      // The Kotlin defaults constructor gets _mask with bit 4 still set and fills in
      // AdOptions.AppOpen. The lookup is cached, and concurrent first reads can only store the same
      // constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RawAdNetworkAdConfig.AppOpen> = this.constructorRef ?:
          RawAdNetworkAdConfig.AppOpen::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Time::class.java, Time::class.java, AdOptions::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // options is still null here, and the set bit tells the constructor to use its default
      // instead; the last null fills the marker parameter.
      localConstructor.newInstance(
        adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options, _mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.AppOpen?) {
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
   * Capacity 50 is the exact output length: 21 characters of prefix, 28 of class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.AppOpen").append(')')
    }
}

/*
 * Converts RawAdNetworkAdConfig.Native to and from JSON objects with Moshi, in the same way as the
 * interstitial adapter. fromJson reads six keys through typed child adapters. It tracks the two
 * keys that may be omitted, nativeVideoOnly and options, as bits 4 and 5 of a mask. Only when both
 * are present is the primary constructor called. Otherwise the cached, reflectively found defaults
 * constructor fills in the missing ones. toJson always emits all six keys.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import ir.tapsell.core.utils.common.Time

internal class RawAdNetworkAdConfig_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Native>() {
  /**
   * Index order must match the when branches 0 to 5; nativeVideoOnly (4) and options (5) are the
   * parameters tracked in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
      "nativeVideoOnly", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  /**
   * Used only for nativeVideoOnly.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "nativeVideoOnly")

  private val optionsAdapter: JsonAdapter<AdOptions.Native> = moshi.adapter(AdOptions.Native::class.java,
      emptySet(), "options")

  /**
   * Filled lazily on the first call that omits an optional key, then reused across threads.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.Native>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Native {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    // Starts as false rather than null because the reflective call passes it to a primitive
    // boolean parameter, and a null there would make newInstance throw. When the key is absent,
    // bit 4 stays set and this placeholder is ignored.
    var nativeVideoOnly: Boolean? = false
    var options_: AdOptions.Native? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected here by unexpectedNull. A missing required key only fails
        // after the loop.
        0 -> adNetwork = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("adNetwork", "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)
        4 -> {
          nativeVideoOnly = booleanAdapter.fromJson(reader) ?:
              throw unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
          // Clears bit 4 (value 16) for nativeVideoOnly, the fifth constructor parameter.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          options_ = optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
              reader)
          // Clears bit 5 (value 32) for options, the sixth constructor parameter.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 both cleared, so both optional keys must have appeared.
    // For example, JSON with nativeVideoOnly but no options leaves 0xffffffef, fails this test and
    // takes the reflective path.
    if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults were present, so the constructor is called directly.
      return RawAdNetworkAdConfig.Native(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly = nativeVideoOnly!!,
          options = options_ as AdOptions.Native
      )
    } else {
      // Otherwise the synthetic defaults constructor is called reflectively.
      val localConstructor: Constructor<RawAdNetworkAdConfig.Native> = this.constructorRef
          ?: RawAdNetworkAdConfig.Native::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Time::class.java, Time::class.java, Boolean::class.javaPrimitiveType,
              AdOptions.Native::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For each bit still set in mask0, the constructor discards the passed value (false or null)
      // and computes that parameter's default instead.
      return localConstructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly,
          options_,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all six keys, including both defaultable ones.
   */
  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Native?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * A capacity of 49 fits the 21 + 27 + 1 characters appended below.
   */
  override fun toString(): String = StringBuilder(49)
      .apply {
        append("GeneratedJsonAdapter(")
        append("RawAdNetworkAdConfig.Native")
        append(')')
      }
      .toString()
}

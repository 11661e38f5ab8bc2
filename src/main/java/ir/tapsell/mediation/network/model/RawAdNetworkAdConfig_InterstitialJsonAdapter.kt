/*
 * Converts RawAdNetworkAdConfig.Interstitial to and from JSON objects with Moshi. fromJson walks
 * the object's keys against the precomputed names and hands each value to a typed child adapter.
 * Along the way it records in a bit mask whether the optional "options" key was seen. It then
 * calls either the primary constructor or the Kotlin defaults constructor, which is found by
 * reflection and cached in constructorRef. toJson writes all five keys in a fixed order.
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

internal class RawAdNetworkAdConfig_InterstitialJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Interstitial>() {
  /**
   * selectName returns the index of a matched name here, so this order must agree with branches 0
   * to 4 of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
      "options")

  /**
   * This one String adapter reads and writes both adNetwork and zoneId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  /**
   * Shared by gapTime and timeout.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.Interstitial>? = null

  /**
   * A repeated key overwrites the earlier value. The four fields without defaults are only checked
   * for absence after the loop, through missingProperty.
   */
  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Interstitial {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field is rejected at once with unexpectedNull, unlike an
        // absent key.
        0 -> adNetwork = stringAdapter.fromJson(reader) ?:
            throw unexpectedNull("adNetwork", "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)
        4 -> {
          options_ = optionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
              reader)
          // Clears bit 4 (value 16), because options is the fifth constructor parameter (index 4)
          // in the Kotlin defaults mask.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, with "options" present mask0 goes from -1 to 0xffffffef and this branch runs.
    // Without it mask0 stays -1, and the reflective branch passes options_ as null so the default
    // is used.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults were present, so the constructor is called directly.
      return RawAdNetworkAdConfig.Interstitial(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          options = options_ as AdOptions
      )
    } else {
      // Otherwise the synthetic defaults constructor is called reflectively.
      val localConstructor: Constructor<RawAdNetworkAdConfig.Interstitial> = this.constructorRef
          ?: RawAdNetworkAdConfig.Interstitial::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The Int argument is mask0, telling the constructor which parameters to replace with
      // defaults; the final null fills the marker parameter.
      return localConstructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          options_,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, including options, so output from here carries the key that fromJson
   * checks in the mask.
   */
  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Interstitial?) {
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
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * A capacity of 55 fits the 21 + 33 + 1 characters appended below.
   */
  override fun toString(): String = StringBuilder(55)
      .apply {
        append("GeneratedJsonAdapter(")
        append("RawAdNetworkAdConfig.Interstitial")
        append(')')
      }
      .toString()
}

/*
 * Converts AdNetworkAdConfig.Native to and from a JSON object with six keys. Five of them are
 * required and non-null, while nativeVideoOnly may be left out. fromJson records in a bit mask
 * whether nativeVideoOnly was present. It then either calls the normal constructor or calls,
 * through reflection, the Kotlin constructor that fills default arguments. That constructor is
 * looked up once and cached in constructorRef. toJson always writes all six keys.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

internal class AdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Native>() {
  /**
   * The order of the names sets the indexes in fromJson's when, with nativeVideoOnly at 4 and
   * options at 5.
   */
  private val optionsKeys: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
      "gapTime", "timeout", "nativeVideoOnly", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> =
      moshi.adapter(AdNetwork::class.java, emptySet(), "adNetwork")
  private val zoneIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")
  private val timeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")
  /**
   * It is typed as non-null Boolean, yet a JSON null still returns null and is rejected in
   * fromJson.
   */
  private val nativeVideoOnlyAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "nativeVideoOnly")
  private val optionsAdapter: JsonAdapter<AdOptions.Native> =
      moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

  /**
   * Volatile so a constructor cached by one thread is seen by others. Two threads may both look it
   * up, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkAdConfig.Native>? = null

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
    var adNetwork: AdNetwork? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var nativeVideoOnly: Boolean = false
    // Starts with every bit set. Bit 4, matching nativeVideoOnly's parameter position, is cleared
    // only when that key is read.
    var mask0 = -1
    var options: AdOptions.Native? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(optionsKeys)) {
        0 -> adNetwork = this.adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "adNetwork", "adNetwork", reader)
        1 -> zoneId = this.zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> gapTime = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        // Example: for a present key, -1 and 0xffffffef gives 0xffffffef, which is all bits except
        // 16.
        4 -> {
          nativeVideoOnly = this.nativeVideoOnlyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> options = this.optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffef only when nativeVideoOnly was read, so the plain constructor gets
    // the parsed value. When the key is absent, the mask stays -1 and the default path runs.
    return if (mask0 == 0xffffffef.toInt()) {
       AdNetworkAdConfig.Native(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          nativeVideoOnly = nativeVideoOnly,
          options = options ?: throw Util.missingProperty("options_", "options", reader)
      )
    } else {
       // Kotlin's default-argument constructor takes the six parameters plus an int mask and a
       // DefaultConstructorMarker. A set bit in the mask tells it to use the declared default for
       // that parameter.
       val localConstructor: Constructor<AdNetworkAdConfig.Native> = this.constructorRef ?:
           AdNetworkAdConfig.Native::class.java.getDeclaredConstructor(AdNetwork::class.java,
           String::class.java, Time::class.java, Time::class.java,
           Boolean::class.javaPrimitiveType, AdOptions.Native::class.java,
           Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
               this.constructorRef = it }
      // The mask still has bit 4 set, so the false held in nativeVideoOnly is ignored and the
      // default is used instead. Required keys are still checked in order, and the marker slot
      // gets null.
      localConstructor.newInstance(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          nativeVideoOnly,
          options ?: throw Util.missingProperty("options_", "options", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Fails on null input. Wrap this adapter with nullSafe() to emit JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Native?) {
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
    writer.name("nativeVideoOnly")
    this.nativeVideoOnlyAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    this.optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * 46 equals the 21-character prefix, 24 for "AdNetworkAdConfig.Native" and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Native").append(')') }
}

/*
 * Reads and writes AdNetworkConfig as JSON objects with the keys name, appKey, appId and timeout.
 * fromJson collects the fields in any order, skips unknown keys and then builds the object. If
 * both optional fields were present it calls the constructor directly; otherwise it uses the
 * synthetic constructor, which fills in the defaults. toJson writes all four keys.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import java.lang.reflect.Constructor
import ir.tapsell.core.utils.common.Time

/**
 * JsonAdapter for [AdNetworkConfig].
 */
class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig>() {
  /**
   * The order here sets the indexes that selectName returns and the when branches match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId",
      "timeout")

  private val nameAdapter: JsonAdapter<AdNetwork> = moshi.adapter(AdNetwork::class.java,
      emptySet(), "name")

  private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val timeoutAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "timeout")

  /**
   * Looked up lazily on the first input that lacks an optional field, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<AdNetworkConfig>? = null

  @Suppress("NullableProblems")
  override fun fromJson(reader: JsonReader): AdNetworkConfig {
    var name: AdNetwork? = null
    var key: String? = null
    var id: String? = null
    var timeout: Time? = null
    // One bit per defaulted parameter; a cleared bit means the value was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // name and appKey may be absent, which is caught after the loop, but an explicit null
        // throws here.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "appKey",
            reader)
        2 -> {
          // A null appId is accepted and still counts as read.
          id = idAdapter.fromJson(reader)
          // For example, reading appId clears bit 2, so -1 becomes -5.
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
              "timeout", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when both bit 2 and bit 3 were cleared, that is, mask0 equals -13. With only
    // appId read, mask0 is -5 and the else branch runs.
    if (mask0 == ((1 shl 2) or (1 shl 3)).inv()) {
      // All defaulted parameters were read, call the constructor directly
      return AdNetworkConfig(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          key = key ?: throw Util.missingProperty("key", "appKey", reader),
          id = id,
          timeout = timeout as Time
      )
    } else {
      // Use the synthetic constructor so that missing values get their defaults
      val localConstructor: Constructor<AdNetworkConfig> = this.constructorRef
          ?: AdNetworkConfig::class.java.getDeclaredConstructor(AdNetwork::class.java,
              String::class.java, String::class.java, Time::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask tells the constructor which parameters to default. With -5, bit 3 is still set,
      // so timeout gets its one-minute default.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          key ?: throw Util.missingProperty("key", "appKey", reader),
          id,
          timeout,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the same JSON names that fromJson reads, so the output parses back.
   */
  override fun toJson(writer: JsonWriter, value_: AdNetworkConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("appKey")
    keyAdapter.toJson(writer, value_.key)
    writer.name("appId")
    idAdapter.toJson(writer, value_.id)
    writer.name("timeout")
    timeoutAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length of "GeneratedJsonAdapter(AdNetworkConfig)".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AdNetworkConfig").append(')') }
}

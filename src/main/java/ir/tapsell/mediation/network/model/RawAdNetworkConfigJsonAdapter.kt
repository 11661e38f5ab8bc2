/*
 * Converts RawAdNetworkConfig to and from a JSON object with the keys name, appKey, appId and
 * timeout, using Moshi. fromJson reads the keys in any order into nullable locals. It records in a
 * bit mask which of the defaulted parameters (id and timeout) were present. It then calls the
 * primary constructor when both were present, or a cached defaults-aware constructor otherwise.
 * toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

public class RawAdNetworkConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RawAdNetworkConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId",
      "timeout")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val timeoutAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "timeout")

  @Volatile
  private var constructorRef: Constructor<RawAdNetworkConfig>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkConfig").append(')') }

  override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
    var name: String? = null
    var key: String? = null
    var id: String? = null
    var timeout: Time? = null
    reader.beginObject()
    // A cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // name and appKey are both non-null strings, so one String adapter serves both keys. An
        // explicit JSON null for either throws here instead of being stored.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> key = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "appKey",
            reader)
        2 -> {
          // appId may be JSON null. Bit 2 is cleared even then, so a present null is kept rather
          // than replaced by the default for id.
          id = idAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          timeout = timeoutAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
              "timeout", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown keys are dropped together with their values, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is every bit set except bits 2 and 3, meaning appId and timeout were both read.
    // The cast of timeout holds because bit 3 is cleared only after a non-null assignment. For
    // example, JSON without appId leaves the mask at 0xfffffffb, which takes the else branch.
    if (mask0 == 0xfffffff3.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RawAdNetworkConfig(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        key = key ?: throw Util.missingProperty("key", "appKey", reader),
        id = id,
        timeout = timeout as Time
      )
    } else {
      // The trailing Int and marker parameters select the Kotlin constructor that substitutes
      // defaults for every parameter whose mask bit is still set.
      val localConstructor: Constructor<RawAdNetworkConfig> = this.constructorRef ?:
          RawAdNetworkConfig::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Time::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // name and key have no default, so a missing one throws before construction. Absent id or
      // timeout are passed as null and ignored in favour of the defaults their set bits request.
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

  override fun toJson(writer: JsonWriter, value: RawAdNetworkConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, including appId when id is null. Whether that null pair
    // appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("appKey")
    nameAdapter.toJson(writer, value.key)
    writer.name("appId")
    idAdapter.toJson(writer, value.id)
    writer.name("timeout")
    timeoutAdapter.toJson(writer, value.timeout)
    writer.endObject()
  }
}

/*
 * Converts Report.Impression.Failed objects to and from JSON objects with twelve keys, using Moshi
 * adapters built once in the constructor for each field type. fromJson reads keys in any order
 * into local variables and matches names through the precomputed options table. It tracks in a bit
 * mask which of the three defaulted parameters (privacySettings, time, id) appeared. When all
 * three are present it calls the primary constructor; otherwise it calls Kotlin's synthetic
 * defaults constructor reflectively and caches that lookup in constructorRef. toJson writes every
 * property back under the same keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor

class Report_Impression_FailedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Report.Impression.Failed>() {
  /**
   * Key order fixes the indices that selectName returns in fromJson: index 0 is requestId and 11
   * is id, so reordering these names means renumbering the when branches.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "message", "privacySettings", "time", "id")

  /**
   * Shared by requestId, waterfallId, zoneId, configId, message and id, for both reading and
   * writing.
   */
  @JvmField
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  @JvmField
  val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  @JvmField
  val adNetworkAdapter: JsonAdapter<AdNetwork> = moshi.adapter(AdNetwork::class.java,
      emptySet(), "adNetwork")

  /**
   * A separate String adapter used only for the nullable subNetwork key, which maps to the
   * adNetworkName property.
   */
  @JvmField
  val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Shared by requestResponseLatency and time.
   */
  @JvmField
  val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  @JvmField
  val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Filled by the first fromJson call that needs the defaults constructor and reused afterwards.
   * It is volatile so other threads see the cached value, and concurrent first calls simply look
   * the constructor up more than once.
   */
  @Volatile
  @JvmField
  var constructorRef: Constructor<Report.Impression.Failed>? = null

  /**
   * 46 is only the initial buffer capacity; the resulting text is the fixed adapter label.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Failed").append(')')
  }

  /**
   * Throws through Util.unexpectedNull when a required key holds JSON null, and through
   * Util.missingProperty when a required key without a default is absent; adNetwork and subNetwork
   * may be absent or null and then stay null.
   */
  override fun fromJson(reader: JsonReader): Report.Impression.Failed? {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork? = null
    var adNetworkName: String? = null
    var requestResponseLatency: Time? = null
    var message: String? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Starts with every bit set. Reading privacySettings, time or id clears bit 9, 10 or 11
    // respectively, and any bit still set tells the defaults constructor to use that parameter's
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name outside options yields -1; every other result indexes into options in the order
      // listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          requestId = stringAdapter.fromJson(reader)
          if (requestId == null) {
            throw Util.unexpectedNull("requestId", "requestId", reader)
          }
        }
        1 -> {
          waterfallId = stringAdapter.fromJson(reader)
          if (waterfallId == null) {
            throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
          }
        }
        2 -> {
          zoneId = stringAdapter.fromJson(reader)
          if (zoneId == null) {
            throw Util.unexpectedNull("zoneId", "zoneId", reader)
          }
        }
        3 -> {
          configId = stringAdapter.fromJson(reader)
          if (configId == null) {
            throw Util.unexpectedNull("configId", "configId", reader)
          }
        }
        4 -> {
          connectionType = connectionTypeAdapter.fromJson(reader)
          if (connectionType == null) {
            // The JSON key is connection while the property is connectionType, so the error names
            // both.
            throw Util.unexpectedNull("connectionType", "connection", reader)
          }
        }
        // No null check here because the property is nullable, so an explicit JSON null is kept as
        // null.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> adNetworkName = subNetworkAdapter.fromJson(reader)
        7 -> {
          requestResponseLatency = timeAdapter.fromJson(reader)
          if (requestResponseLatency == null) {
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
          }
        }
        8 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        // Only this branch and the next two touch mask, since only these parameters are left to
        // the defaults constructor below.
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader)
          if (privacySettings == null) {
            throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          }
          // $mask = $mask and (1 shl 9).inv()
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          time = timeAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }
          // $mask = $mask and (1 shl 10).inv()
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          // $mask = $mask and (1 shl 11).inv()
          mask = mask and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff1ff is -1 with bits 9, 10 and 11 cleared, so it matches only when all three defaulted
    // keys were read. The casts below hold because each of those keys was null-checked when read.
    // Example: JSON lacking only time clears bits 9 and 11, giving 0xfffff5ff. That fails the test
    // and takes the reflective path with bit 10 set, so time gets its default.
    return if (mask == 0xfffff1ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Report.Impression.Failed(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
                  reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType",
                  "connection", reader),
          adNetwork = adNetwork,
          adNetworkName = adNetworkName,
          requestResponseLatency = requestResponseLatency ?: throw
              Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          message = message ?: throw Util.missingProperty("message", "message", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val constructorRef = this.constructorRef ?: Report.Impression.Failed::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          NetworkType2::class.java,
          AdNetwork::class.java,
          String::class.java,
          Time::class.java,
          String::class.java,
          PrivacySettings::class.java,
          Time::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then mask, then null for the
      // DEFAULT_CONSTRUCTOR_MARKER slot. Required values still go through missingProperty, while
      // absent defaulted ones pass null and the constructor substitutes their defaults.
      constructorRef.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          adNetworkName,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                  "requestResponseLatency", reader),
          message ?: throw Util.missingProperty("message", "message", reader),
          privacySettings,
          time,
          id,
          mask,
          null
      )
    }
  }

  /**
   * Writes all twelve keys on every call, including adNetwork and subNetwork; what those emit for
   * a null property is decided by their adapters.
   */
  override fun toJson(writer: JsonWriter, value: Report.Impression.Failed?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    // subNetwork is the JSON name for adNetworkName, mirroring the mapping in fromJson.
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.adNetworkName)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}

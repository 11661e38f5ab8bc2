/*
 * Converts a Report.Refill to and from a JSON object with Moshi, using one delegate adapter per
 * property type. Some JSON keys differ from the property names: "connection" holds connectionType,
 * "subNetwork" holds adNetworkName and "response" holds fillResponse. fromJson collects each key
 * into a local and records in a bit mask which of privacySettings, time and id were present. It
 * then builds the object through the plain constructor or through a default-argument constructor
 * found by reflection and cached in constructorRef, while toJson writes all twelve keys in one
 * fixed order.
 */
package ir.tapsell.mediation.report

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.FillResult
import ir.tapsell.mediation.NetworkType2
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Report_RefillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Refill>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * cases in fromJson; reordering it without renumbering the cases would route values to the wrong
   * properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
      "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "response",
      "result", "privacySettings", "time", "id")

  /**
   * Shared by requestId, zoneId, configId and id, although only requestId is passed as the name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
      moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork?> =
      moshi.adapter(AdNetwork::class.java, emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Shared by requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
          emptySet(), "fillResponse")

  private val resultAdapter: JsonAdapter<FillResult> = moshi.adapter(FillResult::class.java,
      emptySet(), "result")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Set on the first read that takes the default-argument path and reused afterwards; concurrent
   * first calls may each look the constructor up, and the later write simply replaces the
   * reference.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Refill>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Report.Refill").append(')') }

  override fun fromJson(reader: JsonReader): Report.Refill {
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork? = null
    var adNetworkName: String? = null
    var requestResponseLatency: Time? = null
    var fillResponse: List<AdNetworkFillResponse>? = null
    var result: FillResult? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Starts with every bit set; bits 0x200, 0x400 and 0x800 sit at the parameter positions 9, 10
    // and 11 of privacySettings, time and id and are cleared when those keys are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys, for which selectName returns -1, are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          requestId = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required property fails here at once, naming both the
          // property and the JSON key; an absent key is reported only later, when the object is
          // built.
          if (requestId == null) {
            throw Util.unexpectedNull("requestId", "requestId", reader)
          }
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader)
          if (zoneId == null) {
            throw Util.unexpectedNull("zoneId", "zoneId", reader)
          }
        }
        2 -> {
          configId = stringAdapter.fromJson(reader)
          if (configId == null) {
            throw Util.unexpectedNull("configId", "configId", reader)
          }
        }
        3 -> {
          connectionType = connectionTypeAdapter.fromJson(reader)
          if (connectionType == null) {
            throw Util.unexpectedNull("connectionType", "connection", reader)
          }
        }
        4 -> {
          // A missing key also yields null, because the constructor calls pass this local as it
          // stands.
          adNetwork = adNetworkAdapter.fromJson(reader)
          // null is a valid value for this property.
       }
        5 -> {
          adNetworkName = subNetworkAdapter.fromJson(reader)
          // null is a valid value for this property.
       }
        6 -> {
          requestResponseLatency = timeAdapter.fromJson(reader)
          if (requestResponseLatency == null) {
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
          }
        }
        7 -> {
          fillResponse = fillResponseAdapter.fromJson(reader)
          if (fillResponse == null) {
            throw Util.unexpectedNull("fillResponse", "response", reader)
          }
        }
        8 -> {
          result = resultAdapter.fromJson(reader)
          if (result == null) {
            throw Util.unexpectedNull("result", "result", reader)
          }
        }
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader)
          if (privacySettings == null) {
            throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          }

          // Clearing the bit marks privacySettings as supplied, so the constructor keeps the value
          // read instead of its default.
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          time = timeAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }

          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }

          mask0 = mask0 and 0x00000800.inv()
        }
        else -> {
        }
      }
    }
    // Example: reading all of privacySettings, time and id clears bits 9 to 11 and leaves
    // 0xfffff1ff, so the plain constructor is used; if time is missing, bit 0x400 stays set, mask0
    // ends as 0xfffff5ff and the reflective path lets the constructor supply the default for time.
    reader.endObject()
    // All properties with default values were present.
    return if (mask0 == 0xfffff1ff.toInt()) {

      // On this branch the mask proves privacySettings, time and id were all read and
      // null-checked, so the unchecked casts below cannot fail.
      @Suppress("UNCHECKED_CAST")
      Report.Refill(
         requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
         zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
         configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
         connectionType = connectionType ?: throw Util.missingProperty("connectionType",
             "connection", reader),
         adNetwork = adNetwork,
         adNetworkName = adNetworkName,
         requestResponseLatency = requestResponseLatency ?: throw
             Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
         fillResponse = fillResponse ?: throw Util.missingProperty("fillResponse", "response",
             reader),
         result = result ?: throw Util.missingProperty("result", "result", reader),
         privacySettings = privacySettings as PrivacySettings,
         time = time as Time,
         id = id as String
       )
    } else {
      // Reflection call to the synthetic Kotlin default constructor.
      val localConstructor: Constructor<Report.Refill> = constructorRef ?:
          Report.Refill::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, NetworkType2::class.java, AdNetwork::class.java,
              String::class.java, Time::class.java, List::class.java, FillResult::class.java,
              PrivacySettings::class.java, Time::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caching spares the reflective lookup on later reads that also lack a defaulted key.
            constructorRef = it
          }
      // The trailing mask tells the constructor which parameters to replace with defaults, so the
      // null locals for an absent privacySettings, time or id only fill their slots; the final
      // null fills the DefaultConstructorMarker parameter.
      localConstructor.newInstance(
              requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
              zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
              configId ?: throw Util.missingProperty("configId", "configId", reader),
              connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
              adNetwork,
              adNetworkName,
              requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                  "requestResponseLatency", reader),
              fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
              result ?: throw Util.missingProperty("result", "result", reader),
              privacySettings,
              time,
              id,
              mask0,
              /*DefaultConstructorMarker*/ null
          )
    }
  }

  override fun toJson(writer: JsonWriter, refill: Report.Refill?) {
    // A null value is rejected rather than written as JSON null; callers that need null must wrap
    // this adapter with nullSafe().
    if (refill == null) {
      throw NullPointerException("value_ was null! " +
          "Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written under their JSON names and in the same order as options, so fromJson reads
    // back what this writes.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, refill.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, refill.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, refill.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, refill.connectionType)
    // A null adNetwork or adNetworkName goes through its nullable adapter; whether the key then
    // appears with null or is dropped depends on the writer's serializeNulls setting.
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, refill.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, refill.adNetworkName)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, refill.requestResponseLatency)
    writer.name("response")
    fillResponseAdapter.toJson(writer, refill.fillResponse)
    writer.name("result")
    resultAdapter.toJson(writer, refill.result)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, refill.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, refill.time)
    writer.name("id")
    stringAdapter.toJson(writer, refill.id)
    writer.endObject()
  }
}

/*
 * Converts Report.Revenue to and from JSON objects with Moshi. fromJson matches each key against
 * options by index, reads its value with the adapter for that value type, and rejects explicit
 * nulls for required fields. It also records in mask which of the three defaulted fields
 * (privacySettings, time, id) appeared. Once the object ends, it calls the primary constructor if
 * all three were read, or else a reflectively found Kotlin default-argument constructor that fills
 * in the rest. toJson writes all twelve keys in a fixed order, with the JSON key "connection"
 * holding connectionType and "subNetwork" holding adNetworkName.
 */
package ir.tapsell.mediation.report

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType2 as NetworkType
import ir.tapsell.mediation.ServiceFactory
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Report_RevenueJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Report.Revenue>() {
  /**
   * selectName returns indices in this order, so reordering the names means renumbering the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
      "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "waterfallId", "revenue", "privacySettings", "time", "id")

  /**
   * There is one adapter per value type. stringAdapter serves requestId, zoneId, configId,
   * waterfallId and id alike.
   */
  private val stringAdapter: JsonAdapter<String> = ServiceFactory.createService(moshi, String::class.java, "requestId", "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")")

  private val networkTypeAdapter: JsonAdapter<NetworkType> =
      ServiceFactory.createService(moshi, NetworkType::class.java, "connectionType", "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> =
      ServiceFactory.createService(moshi, AdNetwork::class.java, "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")")

  private val subNetworkAdapter: JsonAdapter<String> =
      ServiceFactory.createService(moshi, String::class.java, "subNetwork", "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")")

  /**
   * timeAdapter reads and writes both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> =
      ServiceFactory.createService(moshi, Time::class.java, "requestResponseLatency", "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")")

  private val adRevenueAdapter: JsonAdapter<AdRevenue> =
      ServiceFactory.createService(moshi, AdRevenue::class.java, "revenue", "moshi.adapter(AdRevenue:\u2026   emptySet(), \"revenue\")")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      ServiceFactory.createService(moshi, PrivacySettings::class.java, "privacySettings", "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")")

  /**
   * Caches the default-argument constructor after its first reflective lookup, and volatile makes
   * the cached reference visible to other threads. Two threads racing on an empty cache each
   * perform the lookup and store it.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Revenue>? = null

  public override fun fromJson(reader: JsonReader): Report.Revenue {
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType? = null
    var adNetwork: AdNetwork? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var waterfallId: String? = null
    var revenue: AdRevenue? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Starts with every bit set. A bit stays set while its defaulted field is absent, which tells
    // the default-argument constructor to use that field's default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // A key present with a null value fails here with unexpectedNull. A key that never appears
        // fails later with missingProperty.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        3 -> connectionType = networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
            "connection", reader)
        // adNetwork and subNetwork accept null and are passed on without a check.
        4 -> adNetwork = adNetworkAdapter.fromJson(reader)
        5 -> subNetwork = subNetworkAdapter.fromJson(reader)
        6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency",
            "requestResponseLatency", reader)
        7 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        8 -> revenue = adRevenueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenue", "revenue",
            reader)
        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings",
              "privacySettings", reader)
          // Kotlin maps bit i to parameter i, so bits 9, 10 and 11 belong to privacySettings, time
          // and id, the tenth to twelfth parameters.
          mask = mask and 0x200.inv()
        }
        10 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask = mask and 0x400.inv()
        }
        11 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0x800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys are consumed name and value together, so the reader stays aligned on
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing 0x200, 0x400 and 0x800 from -1 gives -1 - 3584 = -3585. This test therefore holds
    // only when all three defaulted keys were read, and the casts below cannot see null.
    if (mask == -3585) {
      // All properties with defaults were read, so the primary constructor is used directly.
      return Report.Revenue(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings as PrivacySettings,
          time as Time,
          id as String
      )
    } else {
      // Example: JSON without "time" leaves mask at -1 - 0x200 - 0x800 = -2561, so this path runs
      // and the still-set 0x400 bit makes the constructor supply the default for time. The
      // parameter list mirrors the twelve fields, followed by Kotlin's mask int and marker type.
      val localConstructor: Constructor<Report.Revenue> = this.constructorRef ?:
          Report.Revenue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, NetworkType::class.java, AdNetwork::class.java, String::class.java,
          Time::class.java, String::class.java, AdRevenue::class.java, PrivacySettings::class.java,
          Time::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent defaulted fields arrive as null placeholders, which the constructor ignores because
      // their mask bits are set. The trailing null fills the marker slot.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings,
          time,
          id,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Report.Revenue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, in the same order as options, including the nullable
    // adNetwork and adNetworkName.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    writer.name("connection")
    networkTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.adNetworkName)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("revenue")
    adRevenueAdapter.toJson(writer, value_.revenue)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * Capacity 36 equals the finished length: 21 characters for the prefix, 14 for the type name and
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(")
      append("Report.Revenue")
      append(')')
    }
}

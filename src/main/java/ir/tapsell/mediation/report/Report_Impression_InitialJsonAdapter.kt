/*
 * Converts a Report.Impression.Initial to and from a JSON object with eleven named fields, using
 * Moshi. The field adapters are built once from the Moshi instance passed in, then shared by both
 * directions. fromJson gathers each field into a local variable and records which defaulted fields
 * appeared in a bitmask. It then builds the object either through the plain constructor or through
 * a cached synthetic defaults constructor, chosen by that mask. toJson writes all eleven names in
 * a fixed order.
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

class Report_Impression_InitialJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Report.Impression.Initial>() {
  /**
   * selectName returns a name's position in this list, so these positions must match the when
   * branches in fromJson (for example "connection" is 4 and "id" is 10).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "privacySettings", "time", "id")

  /**
   * Reused for requestId, waterfallId, zoneId, configId and id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  /**
   * The JSON key is "connection", but the property it fills is connectionType.
   */
  private val networkTypeAdapter: JsonAdapter<NetworkType2> = moshi.adapter(NetworkType2::class.java,
      emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> =
      moshi.adapter(AdNetwork::class.java, emptySet(), "adNetwork")

  private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subNetwork")

  /**
   * Reused for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Cached after the first reflective lookup; volatile so a reference stored by one thread is
   * visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Impression.Initial>? = null

  /**
   * requestId, waterfallId, zoneId, configId, connection and requestResponseLatency must be
   * present and non-null or this throws. adNetwork and subNetwork may be null or absent.
   * privacySettings, time and id fall back to the class defaults when absent.
   */
  override fun fromJson(reader: JsonReader): Report.Impression.Initial {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType2? = null
    var adNetwork: AdNetwork? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Starts with every bit set. Reading privacySettings, time or id clears bit 8, 9 or 10 in
    // turn, which marks that parameter as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
        }
        1 -> {
          waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        2 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
              reader)
        }
        3 -> {
          configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
              "configId", reader)
        }
        4 -> connectionType =
            networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
                "connection", reader)
        // This branch has no null check, so a JSON null here leaves adNetwork null.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> {
          subNetwork = subNetworkAdapter.fromJson(reader)
        }
        7 -> requestResponseLatency =
            timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency",
                "requestResponseLatency", reader)
        8 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // An explicit null for this field throws above, so a cleared bit always means the value
          // is non-null.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffff8ff only when bits 8 to 10 are all cleared, meaning all three defaulted fields
    // were read. That is why the casts below cannot meet a null.
    if (mask0 == 0xfffff8ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Report.Impression.Initial(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork = adNetwork,
          adNetworkName = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          privacySettings = privacySettings as PrivacySettings,
          time = time as Time,
          id = id as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Report.Impression.Initial> = this.constructorRef ?:
          @Suppress("DEPRECATION")
          Report.Impression.Initial::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, NetworkType2::class.java,
          AdNetwork::class.java, String::class.java, Time::class.java,
          PrivacySettings::class.java, Time::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Bits still set in mask0 tell the synthetic constructor to use the default for that
      // parameter. For example, if only time is missing, mask0 is 0xfffffdff with bits 8 and 10
      // cleared, so only time is defaulted. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          privacySettings,
          time,
          id,
          mask0,
          null
      )
    }
  }

  /**
   * adNetwork and adNetworkName are passed to their adapters even when null; the key for
   * adNetworkName is "subNetwork".
   */
  override fun toJson(writer: JsonWriter, value_: Report.Impression.Initial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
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
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * 47 is the exact length of the resulting string,
   * "GeneratedJsonAdapter(Report.Impression.Initial)".
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Initial").append(')') }
}

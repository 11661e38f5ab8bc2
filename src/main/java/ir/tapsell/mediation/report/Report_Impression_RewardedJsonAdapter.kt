/*
 * Converts a rewarded-impression report to and from a JSON object with Moshi, handing each field
 * to an adapter obtained from the Moshi instance at construction. Reading matches keys by index
 * against a fixed name table and collects values in nullable locals. It also tracks in a bit mask
 * which of the three defaulted fields were present. When all three appear, the primary constructor
 * is called directly; otherwise a reflectively found defaults constructor gets the mask, so absent
 * fields take their declared defaults. Writing emits all eleven keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType2 as NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor

class Report_Impression_RewardedJsonAdapter(moshi: Moshi):
    JsonAdapter<Report.Impression.Rewarded>() {
  /**
   * The index order here is what the when branches in fromJson match on, so inserting or
   * reordering a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "privacySettings", "time", "id")

  /**
   * Shared by requestId, waterfallId, zoneId, configId and id, each of which fromJson requires to
   * be non-null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val networkTypeAdapter: JsonAdapter<NetworkType> =
      moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetwork> = moshi.adapter(AdNetwork::class.java,
      emptySet(), "adNetwork")

  /**
   * A separate String? adapter: subNetwork is read without a null check, so an explicit null or an
   * absent key leaves it null.
   */
  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Used for both requestResponseLatency and time.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "requestResponseLatency")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * The defaults constructor, looked up on first need and then cached; volatile so a stored
   * reference is visible to other threads, though two threads may both do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Impression.Rewarded>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Rewarded").append(')')
  }

  override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: NetworkType? = null
    var adNetwork: AdNetwork? = null
    var subNetwork: String? = null
    var requestResponseLatency: Time? = null
    var privacySettings: PrivacySettings? = null
    var time: Time? = null
    var id: String? = null
    // Bits cleared for the properties that have default values and were present in the JSON
    var mask: Int = -1
    reader.beginObject()
    // Keys may arrive in any order; a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field fails here with unexpectedNull, while a key
        // that never appears fails later with missingProperty.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        3 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        // The connectionType property is read from the JSON key "connection", which is the name
        // reported on failure.
        4 -> connectionType = networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "connectionType", "connection", reader)
        // adNetwork accepts null without error, both when the value is null and when the key is
        // absent.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)
        6 -> subNetwork = subNetworkAdapter.fromJson(reader)
        7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "requestResponseLatency", "requestResponseLatency", reader)
        8 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "privacySettings", "privacySettings", reader)
          // Only indices 8 to 10 touch the mask; these are the fields with defaults.
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (1 shl 10).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffff8ff is -1 with bits 8, 9 and 10 cleared, meaning all three defaulted fields were
    // present, so the casts below see non-null values. For example, privacySettings and time
    // present but id missing gives 0xfffffcff, so the else branch runs.
    if (mask == 0xfffff8ff.toInt()) {
      return Report.Impression.Rewarded(requestId ?: throw Util.missingProperty("requestId",
          "requestId", reader), waterfallId ?: throw Util.missingProperty("waterfallId",
          "waterfallId", reader), zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork, subNetwork, requestResponseLatency ?: throw Util.missingProperty(
          "requestResponseLatency", "requestResponseLatency", reader),
          privacySettings as PrivacySettings, time as Time, id as String)
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<Report.Impression.Rewarded>? = this.constructorRef
      if (localConstructor == null) {
        // The signature is the eleven property types plus the int mask and the marker type,
        // matching Kotlin's synthetic defaults constructor.
        localConstructor = Report.Impression.Rewarded::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            NetworkType::class.java, AdNetwork::class.java, String::class.java, Time::class.java,
            PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Missing defaulted fields are passed as null; the bits still set in mask tell the
      // constructor to substitute their defaults instead.
      return localConstructor!!.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          privacySettings,
          time,
          id,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Report.Impression.Rewarded?) {
    if (value == null) {
      // Null top-level values are rejected; wrapping with nullSafe() makes the adapter write JSON
      // null instead.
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
    // Written under "connection", the same key fromJson reads for connectionType.
    writer.name("connection")
    networkTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.adNetworkName)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}

/*
 * Converts AdRequestModel to and from JSON with Moshi. Each field goes through the adapter for its
 * type, which is looked up once when this adapter is built. Reading gathers the keys in any order
 * into nullable locals and builds the model only after the object closes, so all three keys must
 * be present and non-null. Writing emits the keys in a fixed order and rejects a null model.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.network.model.DeviceInfoModel
import ir.tapsell.mediation.billboard.ad.load.AdRequest

class AdRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdRequestModel>() {
  /**
   * selectName returns a key's index in this list, so this order must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request", "appId", "deviceInfo")
  private val requestAdapter: JsonAdapter<AdRequest> = moshi.adapter(AdRequest::class.java,
      emptySet(), "request")
  private val appIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")
  private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
      moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

  /**
   * The capacity of 36 is exactly the length of GeneratedJsonAdapter(AdRequestModel): a
   * 21-character prefix, a 14-character name and a closing bracket.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AdRequestModel").append(')')
  }

  override fun fromJson(reader: JsonReader): AdRequestModel {
    var request: AdRequest? = null
    var appId: String? = null
    var deviceInfo: DeviceInfoModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins. An explicit JSON
      // null throws at once instead of waiting for the missing-property check.
      when (reader.selectName(options)) {
        0 -> request = requestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request",
            "request", reader)
        1 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)
        2 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "deviceInfo", "deviceInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdRequestModel(
        request = request ?: throw Util.missingProperty("request", "request", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdRequestModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request")
    requestAdapter.toJson(writer, value.request)
    writer.name("appId")
    appIdAdapter.toJson(writer, value.appId)
    writer.name("deviceInfo")
    deviceInfoAdapter.toJson(writer, value.deviceInfo)
    writer.endObject()
  }
}

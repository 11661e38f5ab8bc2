/*
 * Converts BillboardNativeAdDestroyInfo to and from a JSON object with the two string fields
 * mediationAdId and adId. Reading matches each name against a prebuilt options table and keeps
 * each value in a local. The data class is built only after the object closes, so a missing or
 * null field throws instead of giving a partial object. Writing emits both fields in a fixed order
 * through the same string adapter.
 */
package ir.tapsell.mediation.billboard.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Hold on!
 * You're looking at auto-generated source code. Any changes to this file may be lost if it changes in the future.
 *
 * Instead create your own JsonAdapter and register it with Moshi.
 */
class BillboardNativeAdDestroyInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BillboardNativeAdDestroyInfo>() {
  /**
   * The order of names here sets which index selectName returns, and so which branch (0 or 1)
   * handles each field in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "adId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mediationAdId")

  override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
    var mediationAdId: String? = null
    var adId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mediationAdId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mediationAdId", "mediationAdId", reader)
        1 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader on the next name, so extra
          // keys are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BillboardNativeAdDestroyInfo(
        mediationAdId = mediationAdId ?: throw Util.missingProperty("mediationAdId",
            "mediationAdId", reader),
        adId = adId ?: throw Util.missingProperty("adId", "adId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BillboardNativeAdDestroyInfo?) {
    // A null value throws, so callers that need null must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mediationAdId")
    stringAdapter.toJson(writer, value.mediationAdId)
    writer.name("adId")
    stringAdapter.toJson(writer, value.adId)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BillboardNativeAdDestroyInfo").append(')')
    }
}

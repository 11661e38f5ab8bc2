/*
 * Converts SentryEventModel.UserModel to and from a JSON object whose snake_case keys
 * consent_status, advertising_id and android_id map to the model's camelCase properties. All three
 * fields are nullable strings, so a single String adapter from Moshi serves every field. Reading
 * never fails on a missing or null key, and unrecognised keys are skipped.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SentryEventModel_UserModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.UserModel>() {
  /**
   * The index of each key here selects the matching when branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("consent_status",
      "advertising_id", "android_id")

  /**
   * One nullable String adapter is reused for all three fields because they share both type and
   * nullability.
   */
  private val consentStatusAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "consentStatus")

  /**
   * A null model throws; the three keys are always written in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, sentryEventModel_UserModel: SentryEventModel.UserModel?) {
    if (sentryEventModel_UserModel == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consent_status")
    this.consentStatusAdapter.toJson(writer, sentryEventModel_UserModel.consentStatus)
    writer.name("advertising_id")
    this.consentStatusAdapter.toJson(writer, sentryEventModel_UserModel.advertisingId)
    writer.name("android_id")
    this.consentStatusAdapter.toJson(writer, sentryEventModel_UserModel.androidId)
    writer.endObject()
  }

  /**
   * Fields absent from the input stay null, so an empty object {} yields a UserModel with all
   * three fields null.
   */
  override fun fromJson(reader: JsonReader): SentryEventModel.UserModel? {
    var consentStatus: String? = null
    var advertisingId: String? = null
    var androidId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> consentStatus = this.consentStatusAdapter.fromJson(reader)
        1 -> advertisingId = this.consentStatusAdapter.fromJson(reader)
        2 -> androidId = this.consentStatusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName() 
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SentryEventModel.UserModel(
        consentStatus = consentStatus,
        advertisingId = advertisingId,
        androidId = androidId)
  }

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SentryEventModel.UserModel").append(')') }
}

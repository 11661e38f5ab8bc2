/*
 * Converts the pause layout of a page between JSON and AdResponseModel.PageModel.PauseLayout using
 * Moshi. fromJson collects the four keys in any order, throws on an explicit null and on a missing
 * key, and skips unknown names with their values. Because no field is optional, there is no mask
 * or reflection, and the constructor is called directly. toJson writes the same four names back in
 * a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AdResponseModel_PageModel_PauseLayoutJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdResponseModel.PageModel.PauseLayout>() {
  /**
   * The index of each name here must match the branch numbers used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appearTime", "dismissTime",
      "windowDimLevel", "elements")

  /**
   * appearTime and dismissTime share this adapter because both are List<TriggerTime>. The name
   * "appearTime" is passed only for Moshi's lookup and does not restrict its use.
   */
  private val triggerTimesAdapter: JsonAdapter<List<TriggerTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TriggerTime::class.java),
      emptySet(), "appearTime")

  private val windowDimLevelAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "windowDimLevel")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
      emptySet(), "elements")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel.PauseLayout")
      append(')') }

  override fun fromJson(reader: JsonReader): AdResponseModel.PageModel.PauseLayout {
    var appearTime: List<TriggerTime>? = null
    var dismissTime: List<TriggerTime>? = null
    var windowDimLevel: Float? = null
    var elements: List<ElementModel>? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one, and the null check runs
    // again on it.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          appearTime = triggerTimesAdapter.fromJson(reader)
          if (appearTime == null) {
            throw Util.unexpectedNull("appearTime", "appearTime", reader)
          }
        }
        1 -> {
          dismissTime = triggerTimesAdapter.fromJson(reader)
          if (dismissTime == null) {
            throw Util.unexpectedNull("dismissTime", "dismissTime", reader)
          }
        }
        2 -> {
          // A JSON null makes the Float adapter return null, which is rejected just below; a
          // missing key is caught after the loop instead.
          windowDimLevel = windowDimLevelAdapter.fromJson(reader)
          if (windowDimLevel == null) {
            throw Util.unexpectedNull("windowDimLevel", "windowDimLevel", reader)
          }
        }
        3 -> {
          elements = elementsAdapter.fromJson(reader)
          if (elements == null) {
            throw Util.unexpectedNull("elements", "elements", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required, so each unset local throws missingProperty naming the absent key
    // rather than building a partial object.
    return AdResponseModel.PageModel.PauseLayout(
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        dismissTime = dismissTime ?: throw Util.missingProperty("dismissTime", "dismissTime",
            reader),
        windowDimLevel = windowDimLevel ?: throw Util.missingProperty("windowDimLevel",
            "windowDimLevel", reader),
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader)
    )
  }

  /**
   * Writes appearTime and dismissTime through the same shared list adapter. A null value_ throws
   * instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AdResponseModel.PageModel.PauseLayout?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appearTime")
    triggerTimesAdapter.toJson(writer, value_.appearTime)
    writer.name("dismissTime")
    triggerTimesAdapter.toJson(writer, value_.dismissTime)
    writer.name("windowDimLevel")
    windowDimLevelAdapter.toJson(writer, value_.windowDimLevel)
    writer.name("elements")
    elementsAdapter.toJson(writer, value_.elements)
    writer.endObject()
  }
}

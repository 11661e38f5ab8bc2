/*
 * Converts a page of an ad response between JSON and AdResponseModel.PageModel using Moshi,
 * handing each field to a child adapter built once from the Moshi instance. fromJson reads the
 * keys in any order into locals, rejects explicit nulls for every field except dismissTime and
 * pauseLayout, and uses a bit mask to record which of completeTime and pauseLayout were present.
 * The mask decides between a direct constructor call and a reflective call of the synthetic
 * defaults constructor, which is cached in constructorRef. toJson writes all six fields back under
 * the same names.
 */
package ir.tapsell.mediation.billboard.network.model

import color.Color
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdResponseModel_PageModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdResponseModel.PageModel>() {
  /**
   * selectName returns the position of the matched name in this list, or -1 for any other name, so
   * the order here must match the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "elements",
      "backgroundColor", "dismissTime", "completeTime", "pauseLayout")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
      emptySet(), "elements")

  private val backgroundColorAdapter: JsonAdapter<Color> = moshi.adapter(Color::class.java,
      emptySet(), "backgroundColor")

  private val dismissTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "dismissTime")

  private val completeTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter(TriggerTime::class.java, emptySet(), "completeTime")

  private val pauseLayoutAdapter: JsonAdapter<AdResponseModel.PageModel.PauseLayout?> =
      moshi.adapter(AdResponseModel.PageModel.PauseLayout::class.java, emptySet(), "pauseLayout")

  /**
   * Filled on the first fromJson call that needs the defaults constructor; if two threads race,
   * each does the same lookup and stores an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<AdResponseModel.PageModel>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AdResponseModel.PageModel").append(')') }

  override fun fromJson(reader: JsonReader): AdResponseModel.PageModel {
    var tag: String? = null
    var elements: List<ElementModel>? = null
    var backgroundColor: Color? = null
    var dismissTime: TriggerTime? = null
    var completeTime: TriggerTime? = null
    var pauseLayout: AdResponseModel.PageModel.PauseLayout? = null
    // Starts with all bits set. Bit n stands for constructor parameter n (tag is 0, pauseLayout is
    // 5), and a cleared bit means the value came from JSON.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tag = tagAdapter.fromJson(reader)
          if (tag == null) {
            throw Util.unexpectedNull("tag", "tag", reader)
          }
        }
        1 -> {
          elements = elementsAdapter.fromJson(reader)
          if (elements == null) {
            throw Util.unexpectedNull("elements", "elements", reader)
          }
        }
        2 -> {
          backgroundColor = backgroundColorAdapter.fromJson(reader)
          if (backgroundColor == null) {
            throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
          }
        }
        // dismissTime has no null check and no mask bit, so an explicit JSON null and an absent
        // key both leave it null.
        3 -> dismissTime = dismissTimeAdapter.fromJson(reader)
        4 -> {
          completeTime = completeTimeAdapter.fromJson(reader)
          if (completeTime == null) {
            throw Util.unexpectedNull("completeTime", "completeTime", reader)
          }
          // completeTime is parameter 4, so bit 0x10 is cleared once a non-null value has been
          // read.
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          pauseLayout = pauseLayoutAdapter.fromJson(reader)
          // Bit 0x20 is cleared even when the JSON value is null, so an explicit null is passed
          // through instead of the default.
          mask = mask and 0x00000020.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFCF is -1 with bits 0x10 and 0x20 cleared. For example, if only completeTime is
    // present, the mask is 0xFFFFFFEF, so the reflective path runs with bit 0x20 still set and
    // pauseLayout takes its default.
    if (mask == 0xFFFFFFCF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdResponseModel.PageModel(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader),
        backgroundColor = backgroundColor ?: throw Util.missingProperty("backgroundColor",
            "backgroundColor", reader),
        dismissTime = dismissTime,
        completeTime = completeTime as TriggerTime,
        pauseLayout = pauseLayout
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then initialize the object
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdResponseModel.PageModel> = this.constructorRef ?:
          AdResponseModel.PageModel::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Color::class.java, TriggerTime::class.java, TriggerTime::class.java,
          AdResponseModel.PageModel.PauseLayout::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults, and the
      // trailing null fills the marker parameter. A null completeTime here simply stands in for
      // the defaulted slot.
      return localConstructor.newInstance(
        tag ?: throw Util.missingProperty("tag", "tag", reader),
        elements ?: throw Util.missingProperty("elements", "elements", reader),
        backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor", reader),
        dismissTime,
        completeTime,
        pauseLayout,
        mask,
        null
      )
    }
  }

  /**
   * Writes all six names in a fixed order, including dismissTime and pauseLayout when they are
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: AdResponseModel.PageModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
    writer.name("elements")
    elementsAdapter.toJson(writer, value_.elements)
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("dismissTime")
    dismissTimeAdapter.toJson(writer, value_.dismissTime)
    writer.name("completeTime")
    completeTimeAdapter.toJson(writer, value_.completeTime)
    writer.name("pauseLayout")
    pauseLayoutAdapter.toJson(writer, value_.pauseLayout)
    writer.endObject()
  }
}

/*
 * Maps Placeholder.Dots to and from a JSON object with color, backgroundColor and size keys,
 * delegating each value to a Moshi adapter for Color or DimensionSize. fromJson notes in a bitmask
 * which defaulted fields appeared. It then builds the object directly when both appeared, or
 * through a cached reflective constructor that applies defaults otherwise.
 */
package ir.tapsell.mediation.billboard.ad.draw

import color.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor

class Placeholder_DotsJsonAdapter(moshi: Moshi) : JsonAdapter<Placeholder.Dots>() {
  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size")

  private val nullableColorAdapter: JsonAdapter<Color?> =
      moshi.adapter(Color::class.java, emptySet(), "color")

  private val nullableDimensionSizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(), "size")

  @Volatile
  private var constructorRef: Constructor<Placeholder.Dots>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Placeholder.Dots").append(')') }

  override fun fromJson(reader: JsonReader): Placeholder.Dots {
    var color: Color? = null
    var backgroundColor: Color? = null
    var size: DimensionSize? = null
    // All bits start set; reading backgroundColor clears bit 1 and reading size clears bit 2, and
    // a set bit tells the constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> color = nullableColorAdapter.fromJson(reader)
        1 -> {
          backgroundColor = nullableColorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          size = nullableDimensionSizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Names outside the options list are dropped along with their values, so extra JSON keys
          // do not fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when both backgroundColor and size were read does the mask equal 0xfffffff9; an object
    // holding just color leaves it at -1, and both fields fall back to their null defaults.
    if (mask0 == 0xfffffff9.toInt()) {
      return Placeholder.Dots(
        color = color,
        backgroundColor = backgroundColor,
        size = size,
      )
    } else {
      // The reflective lookup happens on the first read that lacks a defaulted key, and later
      // reads reuse the stored constructor.
      @Suppress("UNCHECKED_CAST") 
      val localConstructor = constructorRef ?:
          Placeholder.Dots::class.java.getDeclaredConstructor(Color::class.java, Color::class.java,
          DimensionSize::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      return localConstructor.newInstance(
          color,
          backgroundColor,
          size,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Placeholder.Dots?) {
    // Passing null throws instead of writing a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    nullableColorAdapter.toJson(writer, value.color)
    writer.name("backgroundColor")
    nullableColorAdapter.toJson(writer, value.backgroundColor)
    writer.name("size")
    nullableDimensionSizeAdapter.toJson(writer, value.size)
    writer.endObject()
  }
}

/*
 * Reads and writes Placeholder.Circular as a JSON object with color, backgroundColor and size
 * keys, each value handled by the Moshi adapter for its type. Reading records in a bitmask which
 * defaulted fields were present. It then calls either the plain constructor or a cached reflective
 * one that fills in defaults.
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

class Placeholder_CircularJsonAdapter(moshi: Moshi) : JsonAdapter<Placeholder.Circular>() {
  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size")

  private val nullableColorAdapter: JsonAdapter<Color?> =
      moshi.adapter(Color::class.java, emptySet(), "color")

  private val nullableDimensionSizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(), "size")

  @Volatile
  private var constructorRef: Constructor<Placeholder.Circular>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Placeholder.Circular").append(')') }

  override fun fromJson(reader: JsonReader): Placeholder.Circular {
    var color: Color? = null
    var backgroundColor: Color? = null
    var size: DimensionSize? = null
    // Bit 1 stands for backgroundColor and bit 2 for size; each starts set, meaning use the
    // default, and is cleared when its key is read. Color's bit 0 is never cleared because color
    // has no default.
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
          // Unknown keys are skipped with their values; a repeated known key overwrites the
          // earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both defaulted keys present, -1 with bits 1 and 2 cleared gives 0xfffffff9, so the
    // plain constructor runs. With only backgroundColor present the mask is 0xfffffffd, and size
    // takes its default.
    if (mask0 == 0xfffffff9.toInt()) {
      return Placeholder.Circular(
        color = color,
        backgroundColor = backgroundColor,
        size = size,
      )
    } else {
      // The defaults-aware constructor takes the fields, the mask and a marker, and is looked up
      // once and kept in the volatile field.
      @Suppress("UNCHECKED_CAST") 
      val localConstructor = constructorRef ?:
          Placeholder.Circular::class.java.getDeclaredConstructor(Color::class.java,
          Color::class.java, DimensionSize::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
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

  override fun toJson(writer: JsonWriter, value: Placeholder.Circular?) {
    if (value == null) {
      // A null value is rejected here; nullable output needs the nullSafe wrapper the message
      // names.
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

/*
 * Converts Placeholder.Icon to and from a JSON object with Moshi, passing each property to an
 * adapter taken from the Moshi instance at construction. fromJson reads keys in any order and
 * records in a bitmask which of backgroundColor and size appeared. It calls the plain constructor
 * when both appeared, and otherwise a constructor found by reflection that also takes the bitmask.
 * toJson writes all four properties in a fixed order.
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

internal class Placeholder_IconJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Placeholder.Icon>() {
  /**
   * selectName returns a key's position in this list, so the numbered branches in fromJson depend
   * on this order; any other key yields -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("color", "backgroundColor",
      "size", "name")

  /**
   * Set on the first reflective call; concurrent first calls may each do the lookup and store
   * their own result.
   */
  @Volatile
  private var constructorRef: Constructor<Placeholder.Icon>? = null

  private val colorAdapter: JsonAdapter<Color?> =
      moshi.adapter(Color::class.java, emptySet(),
      "color")

  private val sizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(),
      "size")

  private val nameAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Placeholder.Icon").append(')')
  }

  override fun fromJson(reader: JsonReader): Placeholder.Icon {
    var color: Color? = null
    var backgroundColor: Color? = null
    var size: DimensionSize? = null
    var name: String? = null
    // All bits start set; bit 1 tracks backgroundColor and bit 2 tracks size, and reading a key
    // clears its bit even when the value is null, while color and name have no bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> color = colorAdapter.fromJson(reader)
        1 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          size = sizeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // A JSON null for name fails here; an absent name fails below when the instance is built,
        // on either path.
        3 -> name = nameAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both backgroundColor and size present, -1 and 0xfffffffd and 0xfffffffb give
    // 0xfffffff9, so this direct path runs; with size absent mask0 is 0xfffffffb and the
    // reflective branch receives it.
    return if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Placeholder.Icon(
        color = color,
        backgroundColor = backgroundColor,
        size = size,
        name = name ?: throw Util.missingProperty("name", "name", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Placeholder.Icon> =
          this.constructorRef ?: Placeholder.Icon::class.java.getDeclaredConstructor(Color::class.java,
          Color::class.java, DimensionSize::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        color,
        backgroundColor,
        size,
        name ?: throw Util.missingProperty("name", "name", reader),
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Placeholder.Icon?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    colorAdapter.toJson(writer, value_.color)
    writer.name("backgroundColor")
    colorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}

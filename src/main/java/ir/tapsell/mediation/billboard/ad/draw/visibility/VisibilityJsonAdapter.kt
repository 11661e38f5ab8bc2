/*
 * Converts a Visibility to and from a JSON object with two required boolean fields, portrait and
 * landscape. Reading walks the object's keys once, keeps each value in a local and builds the
 * Visibility only after the closing brace. Writing emits both fields in a fixed order. Both
 * directions share one boolean adapter taken from the Moshi instance at construction.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class VisibilityJsonAdapter(moshi: Moshi) : JsonAdapter<Visibility>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "portrait")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Visibility").append(')') }

  override fun fromJson(reader: JsonReader): Visibility {
    var portrait: Boolean? = null
    var landscape: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for portrait, 1 for landscape, or -1 for any other key; the value of an
      // unknown key is skipped, so {"portrait":true,"x":5,"landscape":false} still parses.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here, while a key that never appears fails only in the
        // missingProperty check below.
        0 -> portrait = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("portrait", "portrait", reader)
        1 -> landscape = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("landscape", "landscape", reader)
      }
    }
    reader.endObject()
    // If a key appears twice, the later value wins.
    return Visibility(
        portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
        landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Visibility?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    booleanAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    booleanAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }
}

/*
 * Reads and writes OnClick.Internal as a JSON object with one required field, action. The field is
 * decoded through the InternalAction enum adapter taken from the supplied Moshi instance. Parsing
 * loops over the keys, ignores unknown ones, keeps the last action seen, and builds the result
 * only once the object has closed. Writing emits only the action field.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class OnClick_InternalJsonAdapter(moshi: Moshi) : JsonAdapter<OnClick.Internal>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val actionAdapter: JsonAdapter<OnClick.Internal.InternalAction> =
      moshi.adapter(OnClick.Internal.InternalAction::class.java, emptySet(), "action")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnClick.Internal").append(')') }

  override fun fromJson(reader: JsonReader): OnClick.Internal {
    var action: OnClick.Internal.InternalAction? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Matching the action string to DISMISS, MUTE or NO_ACTION is left to the enum adapter; a
        // JSON null fails here.
        0 -> action = actionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("action", "action", reader)
      }
    }
    reader.endObject()
    return OnClick.Internal(
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OnClick.Internal?) {
    // A null value is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.endObject()
  }
}

/*
 * Converts Header1Model to and from a JSON object with the keys event_id, sent_at and dsn, using
 * one string adapter from AdapterFactory for all three. fromJson accepts the keys in any order and
 * skips unknown ones. It throws if any field is null or absent. toJson hands off to writeModel,
 * which always writes the three keys in the same fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.AdapterFactory

internal class Header1ModelJsonAdapter(moshi: Moshi) : JsonAdapter<Header1Model>() {
  /**
   * The indexes 0, 1 and 2 match the when branches in fromJson, so reordering this list means
   * reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event_id", "sent_at", "dsn")

  private val stringAdapter: JsonAdapter<String> = AdapterFactory.adapterFor(moshi, String::class.java,
      "eventId", "moshi.adapter(String::cl…tySet(),\n      \"eventId\")")

  override fun toJson(writer: JsonWriter, value: Header1Model?) {
    writeModel(writer, value)
  }

  override fun fromJson(reader: JsonReader): Header1Model {
    var eventId: String? = null
    var time: String? = null
    var dsn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
       "event_id", reader)
        1 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "sent_at",
       reader)
        2 -> dsn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn", "dsn",
       reader)
        -1 -> {
          // Both the name and the value must be consumed so that the next hasNext call starts at
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value read wins.
    return Header1Model(
        eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", reader),
        time = time ?: throw Util.missingProperty("time", "sent_at", reader),
        dsn = dsn ?: throw Util.missingProperty("dsn", "dsn", reader)
    )
  }

  fun writeModel(writer: JsonWriter, model: Header1Model?) {
    if (model == null) {
      // Only non-null models can be written; wrap the adapter in nullSafe to handle a null value.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("event_id")
    stringAdapter.toJson(writer, model.eventId)
    writer.name("sent_at")
    stringAdapter.toJson(writer, model.time)
    writer.name("dsn")
    stringAdapter.toJson(writer, model.dsn)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Header1Model)") }
}

/*
 * Reads and writes Header2Model as a JSON object with the keys type and content_type. fromJson
 * records in a bit mask which keys it read. When both were read, it calls the normal constructor.
 * Otherwise it calls the Kotlin default-argument constructor, found by reflection and cached, and
 * passes the mask so that unread properties take their declared defaults. Explicit nulls throw,
 * and unknown keys are skipped.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.AdapterFactory
import java.lang.reflect.Constructor

internal class Header2ModelJsonAdapter(moshi: Moshi) : JsonAdapter<Header2Model>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content_type")

  private val stringAdapter: JsonAdapter<String> = AdapterFactory.adapterFor(moshi, String::class.java,
      "type", "moshi.adapter(String::cl…emptySet(),\n      \"type\")")

  @Volatile
  private var constructorRef: Constructor<Header2Model>? = null

  override fun fromJson(reader: JsonReader): Header2Model {
    var type: String? = null
    var contentType: String? = null
    // A set bit marks a property that was not read and keeps its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
               type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
       reader)
               // Clears bit 0, which means type was read.
               mask0 = mask0 and 0xfffffffe.toInt() }
        1 -> {
               contentType = stringAdapter.fromJson(reader) ?: throw
       Util.unexpectedNull("contentType", "content_type", reader)
               // Clears bit 1, which means content_type was read.
               mask0 = mask0 and 0xfffffffd.toInt() }
        -1 -> {
               reader.skipName()
               reader.skipValue()
          }
      }
    }
    reader.endObject()
    // If both keys are read, -1 with bits 0 and 1 cleared gives 0xfffffffc. If only content_type
    // is read, the mask is 0xfffffffe, and the set bit 0 makes type default to "event".
    if (mask0 == 0xfffffffc.toInt()) {
      return Header2Model(
          type = type as String,
          contentType = contentType as String
      )
    } else {
      val localConstructor: Constructor<Header2Model> = this.constructorRef
          ?: Header2Model::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      // The trailing null fills the default-constructor marker parameter.
      return localConstructor.newInstance(
              type,
              contentType,
              mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Header2Model?) {
    if (value == null) {
      // As in fromJson, a null is never written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("content_type")
    stringAdapter.toJson(writer, value.contentType)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Header2Model)") }
}

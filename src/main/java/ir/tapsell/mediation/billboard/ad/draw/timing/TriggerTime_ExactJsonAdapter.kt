/*
 * Converts TriggerTime.Exact to and from a JSON object with the keys delay and id, skipping any
 * other keys on read. fromJson builds the object through the plain constructor when delay is
 * present. Otherwise it uses the cached reflective default-argument constructor, so delay takes
 * its default. After that it replaces the inherited identifier with id if one was read. toJson
 * writes both keys on every call.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor

class TriggerTime_ExactJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TriggerTime.Exact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay", "id")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "delay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<TriggerTime.Exact>? = null

  override fun fromJson(reader: JsonReader): TriggerTime.Exact {
    var mask = -1
    var delay: Time? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          delay = delayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay",
              "delay", reader)
          // Bit 0 stands for delay, the only parameter; clearing it leaves 0xfffffffe, that is -2,
          // which means the value was supplied.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<TriggerTime.Exact>? = constructorRef
    val result: TriggerTime.Exact
    if (mask == 0xfffffffe.toInt()) {
      result = TriggerTime.Exact(
          delay = delay as Time
      )
    } else {
      // Reached only with mask -1; the constructor is stored in the volatile constructorRef after
      // the first lookup, and concurrent first calls may each look it up before one stores it.
      val constructor = localConstructor ?: TriggerTime.Exact::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      result = constructor.newInstance(
          /* delay = */ delay,
          /* mask = */ mask,
          /* constructor_marker = */ null)
    }
    // Set after construction because identifier lives in the sealed base and is not a constructor
    // parameter; a missing id keeps the generated one.
    result.identifier =  id ?: result.identifier
    return result
  }

  override fun toJson(writer: JsonWriter, value_: TriggerTime.Exact?) {
    // Null is rejected here; to write nullable values, wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value_.delay)
    writer.name("id")
    stringAdapter.toJson(writer, value_.identifier)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TriggerTime.Exact").append(')')
    }
}

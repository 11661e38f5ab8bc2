/*
 * Maps PlaybackPosition.Start to and from a JSON object whose only field is delay, with the Time
 * value handled by the Time adapter from Moshi. Unknown fields are skipped on read, delay is
 * always written, and a missing delay falls back to the class default through a reflectively found
 * constructor cached in constructorRef.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Start>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "delay")

  @Volatile
  private var constructorRef: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start>? = null

  /**
   * 70 matches the final length: the 21-character prefix, the 48-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative.PlaybackPosition.Start")
      append(')')
  }

  override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Start {
    var delay: Time? = null
    // mask0 starts at -1 with bit 0 standing for delay; once delay is read it equals 0xfffffffe,
    // which selects the direct constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null delay in the JSON raises the JsonDataException built by Util.unexpectedNull.
          delay = delayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay", "delay",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      TriggerTime.VideoRelative.PlaybackPosition.Start(
        delay = delay as Time
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          TriggerTime.VideoRelative.PlaybackPosition.Start::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passing a null delay with mask -1 lets the defaults constructor supply delay; the last
      // argument fills the marker slot.
      localConstructor.newInstance(delay, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Start?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.endObject()
  }
}

/*
 * Reads and writes PlaybackPosition.Complete as a JSON object with one delay field, passing the
 * Time value to Moshi's Time adapter. fromJson records in a bit mask whether delay was seen and
 * uses the plain constructor if so, otherwise the Kotlin defaults constructor, which is looked up
 * reflectively once and cached.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.core.utils.common.Time
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Complete>() {
  private val options: JsonReader.Options = JsonReader.Options.of("delay")

  private val delayAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "delay")

  @Volatile
  private var constructorRef: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Complete>? =
      null

  /**
   * 73 is the exact length: a 21-character prefix, the 51-character class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative.PlaybackPosition.Complete")
      append(')')
  }

  override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Complete {
    var delay: Time? = null
    // Bit 0 set means delay is still missing; reading it clears the bit, turning -1 into
    // 0xfffffffe (-2).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for delay throws rather than falling back to the default.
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
      TriggerTime.VideoRelative.PlaybackPosition.Complete(
        delay = delay as Time
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java.getDeclaredConstructor(
          Time::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With delay absent, delay is null and mask0 is -1, so the declared default is applied; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(delay, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Complete?) {
    if (value == null) {
      // Writing null needs this adapter wrapped with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("delay")
    delayAdapter.toJson(writer, value.delay)
    writer.endObject()
  }
}

/*
 * Converts AnimationConfig to and from a JSON object with Moshi, using one adapter per property.
 * fromJson reads the four keys in any order, rejects an explicit null for any of them, and clears
 * one bitmask bit per key it reads. When all four keys appeared it calls the constructor directly.
 * Otherwise it calls a constructor found by reflection, cached in constructorRef, that also takes
 * the bitmask. toJson writes the four properties in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.AnimationInterpolator
import ir.tapsell.mediation.billboard.RepeatMode
import java.lang.reflect.Constructor
import ir.tapsell.core.utils.common.Time

internal class AnimationConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnimationConfig>() {
  /**
   * The numbered branches in fromJson rely on this order; an unlisted key yields -1 and is
   * skipped.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("duration", "repeatCount",
      "repeatMode", "interpolator")

  @Volatile
  private var constructorRef: Constructor<AnimationConfig>? = null

  private val durationAdapter: JsonAdapter<Time?> =
      moshi.adapter(Time::class.java, emptySet(),
      "duration")

  /**
   * Looked up with the primitive int type; fromJson rejects a JSON null from it instead of storing
   * it.
   */
  private val repeatCountAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "repeatCount")

  private val repeatModeAdapter: JsonAdapter<RepeatMode?> =
      moshi.adapter(RepeatMode::class.java, emptySet(),
      "repeatMode")

  private val interpolatorAdapter: JsonAdapter<AnimationInterpolator?> =
      moshi.adapter(AnimationInterpolator::class.java, emptySet(),
      "interpolator")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AnimationConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): AnimationConfig {
    var duration: Time? = null
    // Starts at 0 rather than null, so the reflective call below passes a valid primitive int even
    // when the key is absent.
    var repeatCount: Int? = 0
    var repeatMode: RepeatMode? = null
    var interpolator: AnimationInterpolator? = null
    // Bits 0 to 3 follow the parameter order duration, repeatCount, repeatMode, interpolator;
    // every bit starts set and reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          duration = durationAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("duration", "duration", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          repeatCount = repeatCountAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("repeatCount", "repeatCount", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          repeatMode = repeatModeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("repeatMode", "repeatMode", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          interpolator = interpolatorAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("interpolator", "interpolator", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: all four keys present clear bits 0 to 3, leaving 0xfffffff0, and the casts below
    // hold because each branch already rejected null; with repeatMode missing, bit 2 stays set,
    // mask0 is 0xfffffff4 and the reflective branch runs.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AnimationConfig(
        duration = duration as Time,
        repeatCount = repeatCount!!,
        repeatMode = repeatMode as RepeatMode,
        interpolator = interpolator as AnimationInterpolator
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AnimationConfig> =
          this.constructorRef ?: AnimationConfig::class.java.getDeclaredConstructor(Time::class.java,
          Int::class.javaPrimitiveType, RepeatMode::class.java, AnimationInterpolator::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The trailing mask0 and null fill the extra int and marker parameters named in the lookup
      // above.
      localConstructor.newInstance(
        duration,
        repeatCount,
        repeatMode,
        interpolator,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AnimationConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("repeatCount")
    repeatCountAdapter.toJson(writer, value_.repeatCount)
    writer.name("repeatMode")
    repeatModeAdapter.toJson(writer, value_.repeatMode)
    writer.name("interpolator")
    interpolatorAdapter.toJson(writer, value_.interpolator)
    writer.endObject()
  }
}

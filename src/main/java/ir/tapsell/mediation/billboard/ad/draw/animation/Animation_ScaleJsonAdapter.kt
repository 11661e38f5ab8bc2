/*
 * Converts Animation.Scale to and from a JSON object with separate X and Y value lists, two pivots
 * and a config, passing each value to a child adapter from Moshi. fromJson collects the keys in
 * any order, clears a bit in mask0 for each pivot it finds, and then picks either the direct
 * constructor or a cached reflective default-arguments constructor. A single list adapter serves
 * both value lists and a single float adapter serves both pivots. toJson writes all five keys in a
 * fixed order, including pivots that were defaulted when read.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Animation_ScaleJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Scale>() {
    /**
     * Option indexes 0 to 4 are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY",
            "pivotX", "pivotY", "config")

    private val valuesAdapter: JsonAdapter<List<Float>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, java.lang.Float::class.java),
            emptySet(), "valuesOfX")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "pivotX")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

    @Volatile
    private var constructorRef: Constructor<Animation.Scale>? = null

    override fun fromJson(reader: JsonReader): Animation.Scale {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        // These zeros reach the constructor only on the reflective path while the pivot's mask bit
        // is still set, and there the declared default replaces them.
        var pivotX: Float? = 0.0f
        var pivotY: Float? = 0.0f
        var config: AnimationConfig? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a JSON null for any key throws
            // unexpectedNull instead of being stored.
            when (reader.selectName(options)) {
                0 -> valuesOfX = valuesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("valuesOfX", "valuesOfX", reader)

                1 -> valuesOfY = valuesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("valuesOfY", "valuesOfY", reader)

                2 -> {
                    pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX",
                            "pivotX", reader)
                    // pivotX is the third parameter, so it clears bit 2; pivotY below clears bit
                    // 3.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY",
                            "pivotY", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
                        "config", reader)

                -1 -> {
                    // Unknown names (index -1) are skipped together with their values rather than
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, so the direct constructor is used only when
        // both pivots were present; if only pivotX was read, mask0 is 0xfffffff7 and the
        // reflective path fills pivotY.
        if (mask0 == 0xfffffff3.toInt()) {

            @Suppress("UNCHECKED_CAST") return Animation.Scale(
                valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                pivotX!!,
                pivotY!!,
                config ?: throw Util.missingProperty("config", "config", reader))
        } else {
            // Some defaults are needed, so the synthetic default-arguments constructor is used.
            val localConstructor: Constructor<Animation.Scale> = this.constructorRef ?:
                    Animation.Scale::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, Float::class.java, Float::class.java, AnimationConfig::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                    valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                    valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                    pivotX, pivotY, config ?: throw Util.missingProperty("config", "config",
                    reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value`: Animation.Scale?) {
        // Null is rejected here; wrapping the adapter with nullSafe() is what handles nulls.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valuesOfX")
        valuesAdapter.toJson(writer, `value`.valuesOfX)
        writer.name("valuesOfY")
        valuesAdapter.toJson(writer, `value`.valuesOfY)
        writer.name("pivotX")
        floatAdapter.toJson(writer, `value`.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, `value`.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, `value`.config)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact result length: 21 for the prefix, 15 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("Animation.Scale").append(')')
        }
}

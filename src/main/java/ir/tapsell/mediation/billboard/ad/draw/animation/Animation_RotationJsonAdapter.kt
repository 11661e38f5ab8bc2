/*
 * Converts Animation.Rotation to and from a JSON object with the keys values, pivotX, pivotY and
 * config, passing each value to a child adapter taken from the Moshi instance. fromJson reads the
 * keys in any order into locals and records in mask0 which defaulted pivots were present. It then
 * builds the object through the plain constructor, or through a default-arguments constructor that
 * is found by reflection and cached in constructorRef. toJson always writes all four keys in a
 * fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Animation_RotationJsonAdapter(moshi: Moshi) :
    JsonAdapter<Animation.Rotation>() {
    /**
     * Option indexes 0 to 3 match the when branches in fromJson, so reordering these names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("values", "pivotX", "pivotY",
            "config")

    private val valuesAdapter: JsonAdapter<List<Float>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, java.lang.Float::class.java),
            emptySet(), "values")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "pivotX")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

    /**
     * This is looked up on the first read that lacks a pivot and reused afterwards; Volatile makes
     * a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Animation.Rotation>? = null

    override fun fromJson(reader: JsonReader): Animation.Rotation {
        var values: List<Float>? = null
        var pivotX: Float? = 0.0f
        var pivotY: Float? = 0.0f
        var config: AnimationConfig? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
                        "values", reader)

                1 -> {
                    pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX",
                            "pivotX", reader)
                    // Bit 1 stands for the second constructor parameter, pivotX, so -1 and
                    // 0xfffffffd leaves 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY",
                            "pivotY", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
                        "config", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so this branch runs only when both pivots
        // were read; a JSON object without pivotY keeps bit 2 set and takes the reflective path.
        if (mask0 == 0xfffffff9.toInt()) {

            @Suppress("UNCHECKED_CAST") return Animation.Rotation(
                values ?: throw Util.missingProperty("values", "values", reader),
                pivotX!!,
                pivotY!!,
                config ?: throw Util.missingProperty("config", "config", reader))
        } else {
            // Some defaults are needed, so the synthetic default-arguments constructor is used.
            val localConstructor: Constructor<Animation.Rotation> = this.constructorRef ?:
                    Animation.Rotation::class.java.getDeclaredConstructor(List::class.java,
                    Float::class.java, Float::class.java, AnimationConfig::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask tells the synthetic constructor which parameters get their
            // declared defaults; values and config have no bit, so they must be present or
            // missingProperty is thrown.
            return localConstructor.newInstance(
                    values ?: throw Util.missingProperty("values", "values", reader), pivotX,
                    pivotY, config ?: throw Util.missingProperty("config", "config", reader),
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value`: Animation.Rotation?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, `value`.values)
        writer.name("pivotX")
        floatAdapter.toJson(writer, `value`.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, `value`.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, `value`.config)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact result length: 21 for the prefix, 18 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("Animation.Rotation").append(')')
        }
}

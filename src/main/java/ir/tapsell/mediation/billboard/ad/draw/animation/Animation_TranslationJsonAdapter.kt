/*
 * Converts Animation.Translation to and from a JSON object with the keys valuesOfX, valuesOfY and
 * config. Both lists share one adapter. Every key is required, so fromJson calls the constructor
 * directly, and toJson writes all three keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class Animation_TranslationJsonAdapter(moshi: Moshi) :
    JsonAdapter<Animation.Translation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY",
            "config")

    private val valuesAdapter: JsonAdapter<List<Float>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, java.lang.Float::class.java),
            emptySet(), "valuesOfX")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

    /**
     * No parameter is defaulted here, so no presence mask or reflective constructor is needed.
     */
    override fun fromJson(reader: JsonReader): Animation.Translation {
        var valuesOfX: List<Float>? = null
        var valuesOfY: List<Float>? = null
        var config: AnimationConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and unknown keys are skipped.
            when (reader.selectName(options)) {
                0 -> valuesOfX = valuesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("valuesOfX", "valuesOfX", reader)

                1 -> valuesOfY = valuesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("valuesOfY", "valuesOfY", reader)

                2 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
                        "config", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws missingProperty; the checks run in argument order, so a JSON
        // object without both lists reports valuesOfX.
        return Animation.Translation(
                valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
                valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
                config ?: throw Util.missingProperty("config", "config", reader))
    }

    override fun toJson(writer: JsonWriter, `value`: Animation.Translation?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valuesOfX")
        valuesAdapter.toJson(writer, `value`.valuesOfX)
        writer.name("valuesOfY")
        valuesAdapter.toJson(writer, `value`.valuesOfY)
        writer.name("config")
        configAdapter.toJson(writer, `value`.config)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact result length: 21 for the prefix, 21 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("Animation.Translation").append(')')
        }
}

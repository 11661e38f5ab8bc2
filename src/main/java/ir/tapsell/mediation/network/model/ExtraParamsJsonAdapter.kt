/*
 * Reads and writes ExtraParams as JSON through Moshi, with one map adapter per field. fromJson
 * records which of the two keys appeared in a bit mask. If both keys were seen, it calls the
 * primary constructor. Otherwise it calls Kotlin's synthetic defaults constructor, found by
 * reflection and cached, passing the mask so absent fields take their declared defaults. toJson
 * always writes both names.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtraParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("packageParams", "developerParams")

    private val packageParamsAdapter: JsonAdapter<Map<String, Boolean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, Boolean::class.javaObjectType,
            ),
            emptySet(),
            "packageParams",
        )

    private val developerParamsAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, String::class.java,
            ),
            emptySet(),
            "developerParams",
        )

    @Volatile
    private var constructorRef: Constructor<ExtraParams>? = null

    override fun fromJson(reader: JsonReader): ExtraParams {
        var packageParams: Map<String, Boolean>? = null
        var developerParams: Map<String, String>? = null
        // All bits start set. Reading packageParams clears bit 0 and reading developerParams
        // clears bit 1. A bit still set tells the defaults constructor to use that field's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check, so whatever the adapter returns is stored, and the
                    // key still counts as read.
                    packageParams = packageParamsAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    developerParams = developerParamsAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with its two low bits cleared, meaning both keys were seen. JSON
        // holding only "packageParams" leaves mask0 at 0xFFFFFFFE (-2). That takes the reflective
        // path, where developerParams gets null.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters were read, call the primary constructor
            ExtraParams(
                packageParams = packageParams,
                developerParams = developerParams,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor with a bit mask
            // of the parameters that should take their default values.
            val localConstructor: Constructor<ExtraParams> =
                this.constructorRef
                    ?: ExtraParams::class.java.getDeclaredConstructor(
                        Map::class.java,
                        Map::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                packageParams,
                developerParams,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExtraParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packageParams")
        // Names are written for every value; how null map values appear is left to the writer's
        // settings.
        packageParamsAdapter.toJson(writer, value.packageParams)
        writer.name("developerParams")
        developerParamsAdapter.toJson(writer, value.developerParams)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 33 equals 21 prefix characters, 11 for the type name and 1 for the parenthesis.
        return StringBuilder(33)
            .apply {
                append("GeneratedJsonAdapter(")
                append("ExtraParams")
                append(')')
            }
            .toString()
    }
}

/*
 * Converts AdOptions.Native to and from a JSON object whose only key is autoPlay. fromJson records
 * in an int mask whether that key was seen. If it was, the plain constructor receives the value
 * read. If not, a synthetic constructor found by reflection is called with the mask, so Kotlin
 * applies the false default itself. That constructor is looked up the first time it is needed and
 * then kept in constructorRef.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ServiceFactory
import ir.tapsell.mediation.TextBuilder
import java.lang.reflect.Constructor

class AdOptions_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<AdOptions.Native>() {
    val options: JsonReader.Options = JsonReader.Options.of("autoPlay")
    val booleanAdapter: JsonAdapter<Boolean> =
        ServiceFactory.createService(
            moshi, Boolean::class.java, "autoPlay",
            "moshi.adapter(Boolean::c\u2026ySet(),\n      \"autoPlay\")"
        )

    /**
     * Volatile, so a constructor stored by one thread is visible to others; if two threads race,
     * both may look it up, which only repeats the same work.
     */
    @Volatile
    var constructorRef: Constructor<AdOptions.Native>? = null

    override fun fromJson(reader: JsonReader): AdOptions.Native {
        var autoPlay: Boolean? = false
        // -1 means every parameter takes its default; -2 means autoPlay was read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    autoPlay = this.booleanAdapter.fromJson(reader)
                    if (autoPlay == null) {
                        throw Util.unexpectedNull(
                            "autoPlay", "autoPlay",
                            reader
                        )
                    }
                    // Clearing bit 0 turns -1 into -2, which tells the synthetic constructor to
                    // keep autoPlay rather than replace it with its default.
                    mask = -2
                }
            }
        }
        reader.endObject()
        return if (mask == -2) {
            AdOptions.Native(autoPlay as Boolean)
        } else {
            val constructor = constructorRef ?: run {
                val localRef = AdOptions.Native::class.java.getDeclaredConstructor(
                    Boolean::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localRef
                localRef
            }
            // The false held in autoPlay is ignored here because bit 0 of the mask is still set;
            // the trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            constructor.newInstance(autoPlay, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdOptions.Native?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoPlay")
        booleanAdapter.toJson(writer, value_.autoPlay)
        writer.endObject()
    }

    override fun toString(): String =
        TextBuilder.concat(
            38, "GeneratedJsonAdapter(AdOptions.Native)",
            "StringBuilder(capacity).\u2026builderAction).toString()"
        )


}

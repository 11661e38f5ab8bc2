/*
 * Converts MediaSize to and from a JSON object with portrait and landscape keys, both decoded and
 * encoded by one MediaOrientationSize adapter obtained from moshi. Both keys are required and
 * neither may be null: a null value fails while reading, and an absent key fails after the object
 * is closed. toJson writes portrait before landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize.MediaOrientationSize
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaSizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MediaSize>() {

    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    /**
     * One adapter instance serves both orientations because they share a type.
     */
    private val mediaOrientationAdapter: JsonAdapter<MediaOrientationSize> =
        moshi.adapter(
            MediaOrientationSize::class.java,
            emptySet(),
            "portrait"
        )

    override fun fromJson(reader: JsonReader): MediaSize {
        var portrait: MediaOrientationSize? = null
        var landscape: MediaOrientationSize? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    // Unlike the shape adapters, there is no bit mask here, since MediaSize
                    // declares no defaults and its constructor is called directly.
                    portrait = mediaOrientationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "portrait", "portrait", reader
                        )
                }

                1 -> {
                    landscape = mediaOrientationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "landscape", "landscape", reader
                        )
                }
            }
        }
        reader.endObject()
        // Portrait is checked first, so {} reports the missing portrait key even though landscape
        // is absent too.
        if (portrait == null) {
            throw Util.missingProperty("portrait", "portrait", reader)
        }
        if (landscape == null) {
            throw Util.missingProperty("landscape", "landscape", reader)
        }
        return MediaSize(portrait, landscape)
    }

    override fun toJson(writer: JsonWriter, value: MediaSize?) {
        // A null MediaSize is rejected; wrapping the adapter with nullSafe() lets it write a JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("portrait")
        mediaOrientationAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        mediaOrientationAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString() = buildString(31) {
        append("GeneratedJsonAdapter(").append("MediaSize").append(')')
    }
}

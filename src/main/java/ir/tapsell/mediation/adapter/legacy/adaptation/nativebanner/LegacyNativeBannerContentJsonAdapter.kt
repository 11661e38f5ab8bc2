/*
 * Converts LegacyNativeBannerContent to and from JSON with Moshi, field by field. Each of the
 * seven keys is read and written through a single nullable String adapter.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LegacyNativeBannerContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyNativeBannerContent>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * cases in fromJson.
     */
    private val options = JsonReader.Options.of(
        "adId",
        "title",
        "description",
        "iconUrl",
        "callToActionText",
        "portraitImageUrl",
        "landscapeImageUrl"
    )

    /**
     * One nullable String adapter serves all seven fields, because every field is a String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "adId")

    /**
     * The capacity of 47 equals the length of the appended text: 21 characters for the prefix, 25
     * for the class name and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(LegacyNativeBannerContent)")
    }

    override fun fromJson(reader: JsonReader): LegacyNativeBannerContent {
        // A key that never appears in the JSON leaves its field null, so an empty object {} yields
        // all nulls.
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var portraitImageUrl: String? = null
        var landscapeImageUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, even a nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> adId = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> iconUrl = nullableStringAdapter.fromJson(reader)
                4 -> callToActionText = nullableStringAdapter.fromJson(reader)
                5 -> portraitImageUrl = nullableStringAdapter.fromJson(reader)
                6 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return LegacyNativeBannerContent(
            adId = adId,
            title = title,
            description = description,
            iconUrl = iconUrl,
            callToActionText = callToActionText,
            portraitImageUrl = portraitImageUrl,
            landscapeImageUrl = landscapeImageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: LegacyNativeBannerContent?) {
        // A null root value is rejected here. Individual fields may still be null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // All seven names are written in a fixed order, and each null field is passed to the
        // nullable adapter.
        writer.name("adId")
        nullableStringAdapter.toJson(writer, value.adId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("callToActionText")
        nullableStringAdapter.toJson(writer, value.callToActionText)
        writer.name("portraitImageUrl")
        nullableStringAdapter.toJson(writer, value.portraitImageUrl)
        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, value.landscapeImageUrl)
        writer.endObject()
    }
}

/*
 * Converts AdShowCompletionData to and from a JSON object with the keys adId and completionState.
 * Each value goes through an adapter that Moshi supplies at construction. Writing emits both keys
 * in a fixed order. Reading accepts the keys in any order and ignores unknown ones, but fails if
 * either value is null or absent.
 */
package ir.tapsell.mediation.unity

import app.completion.CompletionState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [AdShowCompletionData].
 */
class AdShowCompletionDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdShowCompletionData>() {
    /**
     * Options for mapping between [AdShowCompletionData] and a JSON object.
     */
    private val options = JsonReader.Options.of("adId", "completionState")

    /**
     * JSON Adapter for the field [String].
     */
    private val adIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "adId")

    /**
     * JSON Adapter for the field [CompletionState].
     */
    private val completionStateAdapter =
        moshi.adapter<CompletionState>(CompletionState::class.java, emptySet(), "completionState")

    override fun toJson(writer: JsonWriter, value_: AdShowCompletionData?) {
        // A null value throws instead of being written as JSON null, so any nullable use needs the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adId")
        adIdAdapter.toJson(writer, value_.adId)
        writer.name("completionState")
        completionStateAdapter.toJson(writer, value_.completionState)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AdShowCompletionData {
        var adId: String? = null
        var completionState: CompletionState? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for adId, 1 for completionState) or
            // -1 for any other key, whose name and value are then skipped; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with JSON null throws here, while a key that never appears
                // throws missingProperty only after the object ends.
                0 -> adId = adIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                1 -> completionState = completionStateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("completionState", "completionState", reader)
            }
        }
        reader.endObject()
        return AdShowCompletionData(
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
            completionState = completionState ?: throw Util.missingProperty("completionState",
                    "completionState", reader
                )
        )
    }

    /**
     * The capacity 42 matches the result: 21 characters of prefix, 20 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AdShowCompletionData").append(')') }
}

/*
 * Reads and writes SentryEventModel.ExceptionModel as a JSON object whose single key, values,
 * holds a list of Item objects. The list adapter comes from Moshi for List<Item>, so each element
 * is handed to whatever adapter Moshi provides for Item. The values key is required and may be
 * neither null nor missing.
 */
package ir.tapsell.sentry.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
                                                 "values")

    /**
     * Types.newParameterizedType builds the List<Item> type, so Moshi resolves an element adapter
     * for Item rather than a raw list adapter.
     */
    @JvmField
    val listAdapter: JsonAdapter<List<SentryEventModel.ExceptionModel.Item>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                       SentryEventModel.ExceptionModel.Item::class.java
            ), setOf(), "values"
        )

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel {
        var values: List<SentryEventModel.ExceptionModel.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null list fails here; an empty array is accepted and gives an
                    // empty list.
                    values = listAdapter.fromJson(reader)
                           ?: throw Util.unexpectedNull("values", "values", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object never contained values, a missing-property error is thrown instead of
        // building the model.
        return SentryEventModel.ExceptionModel(
                   values ?: throw Util.missingProperty("values", "values", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ExceptionModel?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        listAdapter.toJson(writer, value.values)
        writer.endObject()
    }

    override fun toString(): String {
        // 53 = 21 for the prefix + 31 for the type name + 1 for the parenthesis.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel")
                    .append(')')
        }
    }
}

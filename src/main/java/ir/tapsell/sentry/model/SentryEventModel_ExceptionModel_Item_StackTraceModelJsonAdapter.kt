/*
 * Converts SentryEventModel.ExceptionModel.Item.StackTraceModel to and from a JSON object with one
 * required key, frames. The frames array is read and written through a Moshi list adapter whose
 * elements are FrameModel, so each frame object is handled by the adapter Moshi provides for that
 * type.
 */
package ir.tapsell.sentry.model

import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModel_Item_StackTraceModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
                                                 "frames")

    /**
     * The parameterized List<FrameModel> type lets Moshi pick the element adapter; no qualifier
     * annotations are passed.
     */
    @JvmField
    val listAdapter: JsonAdapter<List<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                       SentryEventModel
                    .ExceptionModel.Item.StackTraceModel.FrameModel::class.java
            ), setOf(), "frames"
        )

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item.StackTraceModel {
        var frames: List<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null frames value fails at once; an empty array gives an empty list and
                    // passes.
                    frames = listAdapter.fromJson(reader)
                           ?: throw Util.unexpectedNull("frames", "frames", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If frames is absent, a missing-property error is raised after the whole object has been
        // consumed.
        return SentryEventModel.ExceptionModel.Item.StackTraceModel(
                   frames ?: throw Util.missingProperty("frames", "frames", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ExceptionModel.Item.StackTraceModel?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frames")
        listAdapter.toJson(writer, value.frames)
        writer.endObject()
    }

    override fun toString(): String {
        // 74 = 21 for the prefix + 52 for the type name + 1 for the parenthesis.
        return buildString(74) {
            append("GeneratedJsonAdapter(")
                    .append("SentryEventModel.ExceptionModel.Item.StackTraceModel")
                    .append(')')
        }
    }
}

/*
 * Maps SentryEventModel.ExceptionModel.Item to a JSON object with the keys type, value, module and
 * stacktrace. The three string keys share one String adapter and may be null or absent, while
 * stacktrace goes through a nested adapter for StackTraceModel and is mandatory. toJson writes all
 * four keys in the same order as the options table, giving the string fields to the shared adapter
 * and stacktrace to the nested one.
 */
package ir.tapsell.sentry.model

import ir.tapsell.sentry.AdapterFactory
import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModel_ItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel.Item>() {

    /**
     * Indices 0 to 3 follow this order and must match the when branches in fromJson.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "value",
        "module",
        "stacktrace"
    )

    /**
     * One adapter serves type, value and module.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = AdapterFactory.adapterFor(
        moshi, String::class.java,
        "type",
        "moshi.adapter(String::cl\u2026      emptySet(), \"type\")"
    )

    /**
     * Handles the nested stacktrace object, whose own adapter reads a frames list.
     */
    @JvmField
    val stackTraceAdapter:
        JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel> =
        AdapterFactory.adapterFor(
            moshi,
            SentryEventModel
                       .ExceptionModel.Item.StackTraceModel::class.java,
            "stacktrace",
            "moshi.adapter(SentryEven\u2026et(),\n      \"stacktrace\")"
        )

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item {
        var type: String? = null
        var value: String? = null
        var module: String? = null
        var stacktrace: SentryEventModel.ExceptionModel.Item.StackTraceModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)

                1 -> value = stringAdapter.fromJson(reader)

                2 -> module = stringAdapter.fromJson(reader)

                3 -> {
                    // A null stacktrace in the JSON is rejected at once, unlike the string fields,
                    // which accept null.
                    stacktrace = stackTraceAdapter.fromJson(reader)
                               ?: throw Util.unexpectedNull("stacktrace", "stacktrace", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing stacktrace fails: for example, an object with only a type key throws here
        // instead of giving an Item with null stacktrace.
        return SentryEventModel.ExceptionModel.Item(
                   type,
                   value,
                   module,
                   stacktrace ?: throw Util.missingProperty("stacktrace", "stacktrace", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ExceptionModel.Item?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("module")
        stringAdapter.toJson(writer, value.module)
        writer.name("stacktrace")
        stackTraceAdapter.toJson(writer, value.stacktrace)
        writer.endObject()
    }

    override fun toString(): String {
        // 58 = 21 for the prefix + 36 for the type name + 1 for the parenthesis.
        return buildString(58) {
            append("GeneratedJsonAdapter(")
                    .append("SentryEventModel.ExceptionModel.Item")
                    .append(')')
        }
    }
}

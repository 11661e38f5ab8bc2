/*
 * Reads and writes one stack frame,
 * SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel, as a JSON object. Some JSON
 * keys differ from the Kotlin property names: in_app maps to inApp and lineno maps to lineNumber,
 * and errors from Util report both names. Only filename is optional; module, in_app, function and
 * lineno each fail reading when null or absent. module and function share one String adapter, and
 * filename has its own. toJson emits the five keys in options order, using the JSON names.
 */
package ir.tapsell.sentry.model

import ir.tapsell.sentry.AdapterFactory
import java.io.IOException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentryEventModel_ExceptionModel_Item_StackTraceModel_FrameModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>() {

    /**
     * selectName returns 0 for filename through 4 for lineno, and the when in fromJson relies on
     * this order.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(
        "filename",
        "module",
        "in_app",
        "function",
        "lineno"
    )

    @JvmField
    val filenameAdapter: JsonAdapter<String> = AdapterFactory.adapterFor(
        moshi, String::class.java,
        "filename",
        "moshi.adapter(String::cl\u2026  emptySet(), \"filename\")"
    )

    /**
     * Used for both module and function.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = AdapterFactory.adapterFor(
        moshi, String::class.java,
        "module",
        "moshi.adapter(String::cl\u2026ptySet(),\n      \"module\")"
    )

    /**
     * Requested for the primitive boolean type; in_app is required.
     */
    @JvmField
    val inAppAdapter: JsonAdapter<Boolean> = AdapterFactory.adapterFor(
        moshi, Boolean::class.javaPrimitiveType!!,
        "inApp",
        "moshi.adapter(Boolean::c\u2026mptySet(),\n      \"inApp\")"
    )

    /**
     * Requested for the primitive int type; lineno is required.
     */
    @JvmField
    val lineNumberAdapter: JsonAdapter<Int> = AdapterFactory.adapterFor(
        moshi, Int::class.javaPrimitiveType!!,
        "lineNumber",
        "moshi.adapter(Int::class\u2026et(),\n      \"lineNumber\")"
    )

    override fun fromJson(reader: JsonReader):
        SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel {
        var filename: String? = null
        var module: String? = null
        var inApp: Boolean? = null
        var function: String? = null
        var lineNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // filename is the only key allowed to be null, so no null check follows.
                0 -> filename = filenameAdapter.fromJson(reader)

                1 -> {
                    module = stringAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("module", "module", reader)
                }
                2 -> {
                    // The first name passed to unexpectedNull is the property and the second is
                    // the JSON key, so the error names both inApp and in_app.
                    inApp = inAppAdapter.fromJson(reader)
                          ?: throw Util.unexpectedNull("inApp", "in_app", reader)
                }
                3 -> {
                    function = stringAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("function", "function", reader)
                }
                4 -> {
                    lineNumber = lineNumberAdapter.fromJson(reader)
                           ?: throw Util.unexpectedNull("lineNumber", "lineno", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field is checked for absence in argument order, so if module and lineno
        // are both missing, the error names module.
        return SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
                   filename,
                   module ?: throw Util.missingProperty("module", "module", reader),
                   inApp ?: throw Util.missingProperty("inApp", "in_app", reader),
                   function ?: throw Util.missingProperty("function", "function", reader),
                   lineNumber ?: throw Util.missingProperty("lineNumber", "lineno", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel?
    ) {
        // A null model is refused; wrap the adapter with nullSafe() to write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filename")
        filenameAdapter.toJson(writer, value.filename)
        writer.name("module")
        stringAdapter.toJson(writer, value.module)
        writer.name("in_app")
        inAppAdapter.toJson(writer, value.inApp)
        writer.name("function")
        stringAdapter.toJson(writer, value.function)
        writer.name("lineno")
        lineNumberAdapter.toJson(writer, value.lineNumber)
        writer.endObject()
    }

    override fun toString(): String {
        // 85 = 21 for the prefix + 63 for the type name + 1 for the parenthesis.
        return buildString(85) {
            append("GeneratedJsonAdapter(")
                    .append("SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel")
                    .append(')')
        }
    }
}

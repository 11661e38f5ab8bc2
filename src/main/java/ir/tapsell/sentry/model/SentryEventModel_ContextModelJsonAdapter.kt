/*
 * Converts a ContextModel to and from a JSON object with the keys app, os, device and user,
 * handing each value to a Moshi adapter for its nested type. fromJson keeps whichever of the four
 * keys appear and skips all others; toJson writes the four keys in a fixed order. Every field is
 * optional, so there are no missing-property checks.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
internal class SentryEventModel_ContextModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel>() {
    /**
     * Indices 0 to 3 here are the branches of the when in fromJson, so the order of the names and
     * the branches must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app",
        "os",
        "device",
        "user")

    @org.jetbrains.annotations.NotNull
    private val appAdapter: JsonAdapter<SentryEventModel.ContextModel.AppModel?> =
        moshi.adapter(SentryEventModel.ContextModel.AppModel::class.java, emptySet(), "app")

    @org.jetbrains.annotations.NotNull
    private val osAdapter: JsonAdapter<SentryEventModel.ContextModel.OsModel?> =
        moshi.adapter(SentryEventModel.ContextModel.OsModel::class.java, emptySet(), "os")

    @org.jetbrains.annotations.NotNull
    private val deviceAdapter: JsonAdapter<SentryEventModel.ContextModel.DeviceModel?> =
        moshi.adapter(SentryEventModel.ContextModel.DeviceModel::class.java, emptySet(), "device")

    /**
     * user is typed as SentryEventModel.UserModel, a type nested directly in SentryEventModel
     * rather than in ContextModel.
     */
    @org.jetbrains.annotations.NotNull
    private val userAdapter: JsonAdapter<SentryEventModel.UserModel?> =
        moshi.adapter(SentryEventModel.UserModel::class.java, emptySet(), "user")

    @org.jetbrains.annotations.NotNull
    override fun toString(): String {
        // Capacity 51 is the result length: 21 for the prefix, 29 for the type name and one for
        // the parenthesis.
        return StringBuilder(51).append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel").append(')').toString()
    }

    @org.jetbrains.annotations.Nullable
    override fun fromJson(@org.jetbrains.annotations.NotNull reader: JsonReader): SentryEventModel.ContextModel {
        var app: SentryEventModel.ContextModel.AppModel? = null
        var os: SentryEventModel.ContextModel.OsModel? = null
        var device: SentryEventModel.ContextModel.DeviceModel? = null
        var user: SentryEventModel.UserModel? = null
        reader.beginObject()
        // An empty object yields a ContextModel with all four fields null; a repeated key keeps
        // its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> app = appAdapter.fromJson(reader)
                1 -> os = osAdapter.fromJson(reader)
                2 -> device = deviceAdapter.fromJson(reader)
                3 -> user = userAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel(
            app = app,
            os = os,
            device = device,
            user = user
        )
    }

    override fun toJson(
        @org.jetbrains.annotations.NotNull writer: JsonWriter,
        @org.jetbrains.annotations.Nullable value_: SentryEventModel.ContextModel?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app")
        appAdapter.toJson(writer, value_.app)
        writer.name("os")
        osAdapter.toJson(writer, value_.os)
        writer.name("device")
        deviceAdapter.toJson(writer, value_.device)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}

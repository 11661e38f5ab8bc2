/*
 * Converts an AppModel to and from a JSON object with six optional keys: three strings, a Long
 * versionCode and two Int SDK levels. Three adapters cover all six fields, looked up by boxed
 * Kotlin types so each can read and write null. fromJson fills whatever keys appear and skips the
 * rest; toJson writes all six keys in a fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION")
internal class SentryEventModel_ContextModel_AppModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.AppModel>() {
    /**
     * The position of each name is its branch number in fromJson, e.g. versionCode is 3 and
     * targetSdk is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "packageName",
        "versionName",
        "versionCode",
        "minSdk",
        "targetSdk")

    @org.jetbrains.annotations.NotNull
    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "name")

    @org.jetbrains.annotations.NotNull
    private val versionCodeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "versionCode")

    @org.jetbrains.annotations.NotNull
    private val minSdkAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "minSdk")

    @org.jetbrains.annotations.NotNull
    override fun toString(): String {
        // Capacity 60 equals 21 prefix characters plus 38 for the type name plus the closing
        // parenthesis.
        return StringBuilder(60).append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.AppModel").append(')').toString()
    }

    @org.jetbrains.annotations.Nullable
    override fun fromJson(@org.jetbrains.annotations.NotNull reader: JsonReader): SentryEventModel.ContextModel.AppModel {
        // No field is required, so an absent key and an explicit null both leave its local null,
        // and no check follows the loop.
        var name: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var minSdk: Int? = null
        var targetSdk: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader)
                1 -> packageName = nameAdapter.fromJson(reader)
                2 -> versionName = nameAdapter.fromJson(reader)
                3 -> versionCode = versionCodeAdapter.fromJson(reader)
                4 -> minSdk = minSdkAdapter.fromJson(reader)
                5 -> targetSdk = minSdkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel.AppModel(
            name = name,
            packageName = packageName,
            versionName = versionName,
            versionCode = versionCode,
            minSdk = minSdk,
            targetSdk = targetSdk
        )
    }

    override fun toJson(
        @org.jetbrains.annotations.NotNull writer: JsonWriter,
        @org.jetbrains.annotations.Nullable value_: SentryEventModel.ContextModel.AppModel?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("packageName")
        nameAdapter.toJson(writer, value_.packageName)
        writer.name("versionName")
        nameAdapter.toJson(writer, value_.versionName)
        writer.name("versionCode")
        versionCodeAdapter.toJson(writer, value_.versionCode)
        writer.name("minSdk")
        minSdkAdapter.toJson(writer, value_.minSdk)
        writer.name("targetSdk")
        minSdkAdapter.toJson(writer, value_.targetSdk)
        writer.endObject()
    }
}

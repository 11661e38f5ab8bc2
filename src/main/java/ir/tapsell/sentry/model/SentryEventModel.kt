package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The event item of a Sentry envelope: level, tags, modules, contexts (app, OS, device, user),
 * extras and up to five chained exceptions.
 */
@JsonClass(generateAdapter = true)
data class SentryEventModel(
    val platform: String,
    val level: String,
    val release: String,
    val tags: TagsModel,
    val message: String?,
    val modules: ModulesModel,
    val contexts: ContextModel,
    val extra: Map<String, Any?>,
    val exception: ExceptionModel?
) {
    /** Searchable tags of the event. */
    @JsonClass(generateAdapter = true)
    data class TagsModel(
        val brand: String?,
        @Json(name = "app")
        val packageName: String,
        val engine: String,
        val targetSdkVersion: Int?,
        val minSdkVersion: Int?,
        val level: String,
        val os: String?
    )

    /** Versions of the SDK modules; the key is the module name. */
    @JsonClass(generateAdapter = true)
    data class ModulesModel(
        @Json(name = "Tapsell")
        val sdkVersion: String
    )

    /** The user context; ids are only set with the user's consent. */
    @JsonClass(generateAdapter = true)
    data class UserModel(
        @Json(name = "consent_status")
        val consentStatus: String?,
        @Json(name = "advertising_id")
        val advertisingId: String?,
        @Json(name = "android_id")
        val androidId: String?
    )

    /** The contexts of the event. */
    @JsonClass(generateAdapter = true)
    data class ContextModel(
        val app: AppModel?,
        val os: OsModel?,
        val device: DeviceModel?,
        val user: UserModel?
    ) {
        /** The host application. */
        @JsonClass(generateAdapter = true)
        data class AppModel(
            val name: String?,
            val versionName: String?,
            val packageName: String?,
            val versionCode: Long?,
            val targetSdk: Int?,
            val minSdk: Int?
        )

        /** The operating system. */
        @JsonClass(generateAdapter = true)
        data class OsModel(
            val name: String?,
            val version: String?,
            val versionCode: Int,
            val rooted: Boolean?
        )

        /** The device. */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
            val brand: String?,
            val model: String?,
            val family: String?,
            val architecture: String?,
            val manufacturer: String?,
            val orientation: String?,
            @Json(name = "memory_size")
            val memorySize: Long?,
            @Json(name = "free_memory")
            val freeMemory: Long?,
            @Json(name = "low_memory")
            val lowMemory: Boolean?,
            val simulator: Boolean,
            @Json(name = "screen_density")
            val screenDensity: Int?,
            @Json(name = "screen_dpi")
            val screenDpi: String?,
            @Json(name = "screen_resolution")
            val screenResolution: String?
        )
    }

    /** The chained exceptions of the event. */
    @JsonClass(generateAdapter = true)
    data class ExceptionModel(
        val values: List<Item>
    ) {
        /** One exception of the chain. */
        @JsonClass(generateAdapter = true)
        data class Item(
            val type: String?,
            val value: String?,
            val module: String? = null,
            val stacktrace: StackTraceModel
        ) {
            /** The stack trace of one exception. */
            @JsonClass(generateAdapter = true)
            data class StackTraceModel(
                val frames: List<FrameModel>
            ) {
                /** One stack frame. */
                @JsonClass(generateAdapter = true)
                data class FrameModel(
                    val filename: String?,
                    val module: String,
                    @Json(name = "in_app")
                    val inApp: Boolean,
                    val function: String,
                    @Json(name = "lineno")
                    val lineNumber: Int
                )
            }
        }
    }
}

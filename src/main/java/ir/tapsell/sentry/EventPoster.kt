/*
 * Builds one log or error event in Sentry's envelope format and returns the HTTP call that posts
 * it. postEvent reads app, OS, device and tag data from the injected helpers and turns the
 * throwable and its causes into exception items. It then serializes two headers and the event with
 * NetworkCourier's Moshi adapters and joins them line by line into the body. Device and
 * advertising ids are filled in only when ConsentProvider reports consent. NetworkCourier.client
 * is lateinit, so it must already be assigned.
 */
package ir.tapsell.sentry

import android.content.Context
import android.os.Build
import app.runtime.EnvironmentHolder
import app.device.ApplicationInfo
import app.device.FileStorage as DeviceIdHelper
import app.device.CacheStore as DeviceInfoHelper
import app.device.Storage as GoogleServicesHelper
import ir.tapsell.sentry.model.Header1Model
import ir.tapsell.sentry.model.Header2Model
import ir.tapsell.sentry.model.SentryEventModel
import ir.tapsell.sentry.model.SentryEventModel.ContextModel.DeviceModel
import ir.tapsell.sentry.model.SentryEventModel.ContextModel.OsModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import logging.LogLevel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import consent.ConsentProvider
import retrofit2.Call

internal class EventPoster(
    private val context: Context,
    private val googleServicesHelper: GoogleServicesHelper,
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceInfoProvider: MemoryInfoCollector,
    private val deviceIdHelper: DeviceIdHelper,
    private val applicationInfoHelper: ApplicationInfo,
    private val networkCourier: NetworkCourier,
    private val config: SentryConfigStore,
) {
    /**
     * A null throwable yields no exception section, and extras goes into the event's extra map
     * unchanged.
     */
    fun postEvent(
        message: String?,
        logLevel: LogLevel,
        extras: MutableMap<String, Any?>,
        throwable: Throwable?,
    ): Call<ResponseBody> {
        // Also used as the release and as the module version in the event.
        val libVersion = "1.2.0"
        val eventId = UUID.randomUUID().toString()
        // Both branches give an ISO-8601 UTC timestamp ending in Z. The path below API 26 always
        // prints three fraction digits, while Instant prints as many as it needs.
        val now = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Instant.now().toString()
        } else {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        }
        val dsn = config.dsn
        val envelopeUrl = config.envelopeUrl

        val header1 = Header1Model(eventId, now, dsn)
        val header2 = Header2Model()
        // Maps to Sentry's level names: TRACE and DEBUG both become debug, and WTF becomes fatal.
        // The when is exhaustive, so a new LogLevel value will not compile until it is mapped.
        val finalLogLevel = when (logLevel) {
            LogLevel.TRACE, LogLevel.DEBUG -> "debug"
            LogLevel.INFO -> "info"
            LogLevel.WARN -> "warning"
            LogLevel.ERROR -> "error"
            LogLevel.WTF -> "fatal"
        }
        val module = SentryEventModel.ModulesModel(libVersion)

        // Identifiers are only reported when the user has given consent.
        val userId = ConsentProvider.userConsentStatus().toString()
        val deviceId =
            deviceIdHelper.deviceId().takeIf { ConsentProvider.isConsentGiven() }
        // Null when no advertising info exists or consent is missing; takeIf on a null id still
        // yields null.
        val advertisingId =
            googleServicesHelper.advertisingInfo()?.advertisingId()
                .takeIf { ConsentProvider.isConsentGiven() }
        val user = SentryEventModel.UserModel(userId, advertisingId, deviceId)

        val application = SentryEventModel.ContextModel.AppModel(
            applicationInfoHelper.appName(),
            applicationInfoHelper.appVersion(),
            applicationInfoHelper.packageName(),
            applicationInfoHelper.buildNumber(),
            applicationInfoHelper.targetSdk(),
            applicationInfoHelper.minSdk(),
        )

        val os = OsModel(
            "Android",
            deviceInfoHelper.osVersion(),
            deviceInfoHelper.apiLevel(),
            deviceInfoHelper.isRooted(),
        )

        // family is the brand upper-cased with Locale.ENGLISH, so it does not vary with the device
        // locale. The three memory fields are null when memoryInfo is null, and screenResolution
        // reads x*y, for example 1080*2340.
        val device = DeviceModel(
            brand = deviceInfoHelper.brand(),
            model = deviceInfoHelper.model(),
            family = deviceInfoHelper.brand()?.uppercase(Locale.ENGLISH),
            architecture = deviceInfoHelper.cpuAbi(),
            manufacturer = deviceInfoHelper.manufacturer(),
            memorySize = deviceInfoProvider.memoryInfo?.total,
            freeMemory = deviceInfoProvider.memoryInfo?.free,
            lowMemory = deviceInfoProvider.memoryInfo?.lowMemory,
            simulator = EmulatorDetector.isEmulator(),
            screenDensity = deviceInfoHelper.screenDensity(),
            screenDpi = null,
            orientation = null,
            screenResolution = deviceInfoHelper.screenSize().let { "${it.x}*${it.y}" }
        )


        val contexts = SentryEventModel.ContextModel(
            application,
            os,
            device,
            user,
        )

        // Repeats several context values as tags. level copies the finalLogLevel mapping, so
        // change both together.
        val tags = SentryEventModel.TagsModel(
            brand = deviceInfoHelper.brand(),
            packageName = context.applicationContext.packageName,
            engine = EnvironmentHolder.current.name,
            minSdkVersion = applicationInfoHelper.minSdk(),
            targetSdkVersion = applicationInfoHelper.targetSdk(),
            level = when (logLevel) {
                LogLevel.TRACE, LogLevel.DEBUG -> "debug"
                LogLevel.INFO -> "info"
                LogLevel.WARN -> "warning"
                LogLevel.ERROR -> "error"
                LogLevel.WTF -> "fatal"
            },
            os = deviceInfoHelper.osVersion()
        )

        // Reports the throwable and at most four of its causes.
        val exceptions: SentryEventModel.ExceptionModel? = throwable.let { throwable ->
            if (throwable == null) return@let null
            // Walks the cause chain until it ends or five throwables are held. A throwable with
            // seven nested causes yields itself plus its first four causes, and the cap also
            // bounds a chain that loops back on itself.
            val throwables = mutableListOf(throwable)
            var inner = throwable.cause
            while (inner != null && throwables.size < 5) {
                throwables.add(inner)
                inner = inner.cause
            }
            // One item per throwable, outermost first. canonicalName is null for anonymous and
            // local classes, and a frame is marked in-app when its class name starts with
            // ir.tapsell.
            val exceptionItems = throwables.map { tempThrowable ->
                SentryEventModel.ExceptionModel.Item(
                    tempThrowable.javaClass.canonicalName,
                    tempThrowable.message,
                    stacktrace = SentryEventModel.ExceptionModel.Item.StackTraceModel(
                        tempThrowable.stackTrace.map { line ->
                            SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
                                line.fileName,
                                line.className,
                                line.className.startsWith("ir.tapsell"),
                                line.methodName,
                                line.lineNumber
                            )
                        }
                    )
                )
            }
            return@let SentryEventModel.ExceptionModel(exceptionItems)
        }

        // The message falls back to the throwable's message, then to its direct cause's message,
        // and is an empty string when all are null.
        val event = SentryEventModel(
            platform = "android",
            level = finalLogLevel,
            release = libVersion,
            tags = tags,
            message = message ?: throwable?.message ?: throwable?.cause?.message ?: "",
            modules = module,
            contexts = contexts,
            extra = extras,
            exception = exceptions
        )

        // Each part is serialized on its own, so each takes one line of the envelope.
        val header1Json = networkCourier.header1Adapter.toJson(
            header1
        )
        val header2Json = networkCourier.header2Adapter.toJson(
            header2
        )
        val eventJson = networkCourier.eventAdapter.toJson(
            event
        )

        // trimIndent strips the shared indentation and the blank first and last lines. This leaves
        // the header1, header2 and event JSON each on its own line with no leading spaces.
        val body = """
                        $header1Json
                        $header2Json
                        $eventJson
                    """.trimIndent()

        // Returns the Call without executing it; the caller decides whether to run it
        // synchronously or enqueue it.
        return networkCourier.client.postEnvelope(
            envelopeUrl,
            body.toRequestBody("application/x-sentry-envelope".toMediaTypeOrNull())
        )
    }
}

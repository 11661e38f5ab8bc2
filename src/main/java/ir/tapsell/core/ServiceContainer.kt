/*
 * Serves CoreComponent dependencies, each created on first read and stored in a shared holder
 * object, so every ServiceContainer and AnalyticsFactory see the same instances. The getters
 * chain: most device helpers need context, which is taken from ConfigHolder.config on first use.
 * ConfigHolder.config must therefore be set before the first read of any of them, unless
 * AppContextHolder.context is already set.
 */
package ir.tapsell.core

import android.content.Context
import app.api.ApiClient
import core.CoreComponent
import app.device.ApplicationInfo
import app.device.CacheStore
import app.device.FileStorage
import app.device.Storage
import user.UserIdProvider
import app.network.HttpTransport
import app.runtime.SdkConfig
import app.runtime.TapsellStorage
import app.runtime.TaskQueues
import scheduler.TaskScheduler
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.core.tasks.UserIdRequestTask
import okhttp3.OkHttpClient

/**
 * Implements [CoreComponent] by delegating to static providers
 * ([SdkConfigProvider], [HttpClientHolder], etc.) and lazily created
 * holders ([TaskRunnerHolder], [LoggerHolder], etc.).
 */
internal class ServiceContainer : CoreComponent {

    // Delegated to static singletons
    override val userIdProvider: UserIdProvider get() = UserIdProviderProvider.getUserIdProvider()
    override val sdkConfig: SdkConfig get() = SdkConfigProvider.getInstance()
    override val apiClient: ApiClient get() = AnalyticsFactory.getAnalytics()
    override val okHttpClient: OkHttpClient get() = HttpClientHolder.getHttpClient()
    /**
     * Created from sdkConfig on first access and then cached in TaskRunnerHolder, so later calls
     * return that same writer.
     */
    val requestHandler: AndroidLogWriter get() {
        if (TaskRunnerHolder.taskRunner == null) TaskRunnerHolder.taskRunner = AndroidLogWriter(sdkConfig)
        return TaskRunnerHolder.taskRunner!!
    }
    override val coreComponents: CoreComponents get() = CoreComponentHolder.getCoreComponents()
    override val taskScheduler: TaskScheduler get() = TaskSchedulerProvider.getTaskScheduler()

    // Lazily created holders
    override val storage: TapsellStorage get() = run {
        // Reading storage can create both the MoshiConverter and the context, because both are
        // passed to TapsellStorage.
        if (JsonHolder.json == null) JsonHolder.json = TapsellStorage(moshi, context)
        JsonHolder.json!!
    }
    override val context: Context get() = run {
        // The !! throws a NullPointerException if neither the context nor ConfigHolder.config has
        // been set.
        if (AppContextHolder.context == null) AppContextHolder.context = ConfigHolder.config!!.context
        AppContextHolder.context!!
    }
    override val taskQueues: TaskQueues get() = run {
        if (SchedulerHolder.scheduler == null) SchedulerHolder.scheduler = TaskQueues()
        SchedulerHolder.scheduler!!
    }
    override val httpTransport: HttpTransport get() = run {
        // Built from okHttpClient, so the cached HttpTransport keeps whichever client
        // HttpClientHolder returned on first use.
        if (StorageHolder.storage == null) StorageHolder.storage = HttpTransport(okHttpClient)
        StorageHolder.storage!!
    }
    override val moshi: MoshiConverter get() = run {
        if (MoshiHolder.moshi == null) MoshiHolder.moshi = MoshiConverter()
        MoshiHolder.moshi!!
    }
    val callbackRegistry: CoreState get() = run {
        // Needs taskQueues and context, so reading this can create both.
        if (CoreServiceHolder.service == null) CoreServiceHolder.service = CoreState(taskQueues, context)
        CoreServiceHolder.service!!
    }
    override val applicationInfo: ApplicationInfo get() = run {
        if (DependencyHolder.dependency == null) DependencyHolder.dependency = ApplicationInfo(context)
        DependencyHolder.dependency!!
    }
    override val googleServicesHelper: Storage get() = run {
        // Storage is given the same cached ApplicationInfo that applicationInfo returns.
        if (LoggerHolder.logger == null) LoggerHolder.logger = Storage(context, applicationInfo)
        LoggerHolder.logger!!
    }
    override val deviceIdHelper: FileStorage get() = run {
        // ClockHolder is shared with AnalyticsFactory, so whichever runs first creates the
        // FileStorage that both return.
        if (ClockHolder.clock == null) ClockHolder.clock = FileStorage(context)
        ClockHolder.clock!!
    }
    override val deviceInfoHelper: CacheStore get() = run {
        // ExecutorHolder is likewise shared with AnalyticsFactory.
        if (ExecutorHolder.executor == null) ExecutorHolder.executor = CacheStore(context)
        ExecutorHolder.executor!!
    }

    /**
     * Gives the task the shared UserIdFetcher. On the first call it is built from apiClient,
     * sdkConfig, moshi and httpTransport, and building it can in turn create those and the device
     * helpers that apiClient needs. Every task registered afterwards gets the same fetcher.
     */
    override fun registerTask(task: UserIdRequestTask) {
        if (ShowHolder.show == null) {
            ShowHolder.show = UserIdFetcher(apiClient, sdkConfig, moshi, httpTransport)
        }
        task.networkCourier = ShowHolder.show!!
    }
}

package ir.tapsell.core

import android.content.Context
import app.api.ApiClient
import app.core.CoreComponent
import app.device.ApplicationInfo
import app.device.CacheStore
import app.device.FileStorage
import app.device.Storage
import app.identity.UserIdProvider
import app.network.HttpTransport
import app.runtime.SdkConfig
import app.runtime.TapsellStorage
import app.runtime.TaskQueues
import app.scheduling.TaskScheduler
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.core.tasks.UserIdRequestTask
import okhttp3.OkHttpClient

/**
 * Implements [CoreComponent] by delegating to static providers
 * ([TapsellConfigProvider], [HttpClientProvider], etc.) and lazily created
 * holders ([TaskRunnerHolder], [LoggerHolder], etc.).
 */
internal class ServiceContainer : CoreComponent {

    // Delegated to static singletons
    override val eventTracker: UserIdProvider get() = UserIdProviderProvider.getUserIdProvider()
    override val apiService: SdkConfig get() = TapsellConfigProvider.getConfig()
    override val analytics: ApiClient get() = AnalyticsFactory.getAnalytics()
    override val okHttpClient: OkHttpClient get() = HttpClientProvider.getHttpClient()
    /**
     * Created from apiService on first access and then cached in TaskRunnerHolder, so later calls
     * return that same writer.
     */
    val requestHandler: AndroidLogWriter get() {
        if (TaskRunnerHolder.taskRunner == null) TaskRunnerHolder.taskRunner = AndroidLogWriter(apiService)
        return TaskRunnerHolder.taskRunner!!
    }
    override val taskScheduler: CoreComponents get() = CoreComponentsProvider.getCoreComponents()
    override val settings: TaskScheduler get() = TaskSchedulerProvider.getTaskScheduler()

    // Lazily created holders
    override val repository: TapsellStorage get() = run {
        // The first access also creates moshi and context, because TapsellStorage needs both.
        if (JsonHolder.json == null) JsonHolder.json = TapsellStorage(moshi, context)
        JsonHolder.json!!
    }
    override val context: Context get() = run {
        // ConfigHolder.config must already be set before any context is first read, or the !!
        // throws NullPointerException.
        if (AppContextHolder.context == null) AppContextHolder.context = ConfigHolder.config!!.context
        AppContextHolder.context!!
    }
    override val gson: TaskQueues get() = run {
        if (SchedulerHolder.scheduler == null) SchedulerHolder.scheduler = TaskQueues()
        SchedulerHolder.scheduler!!
    }
    override val retrofit: HttpTransport get() = run {
        // Built on okHttpClient, so every transport call goes through that one shared client.
        if (StorageHolder.storage == null) StorageHolder.storage = HttpTransport(okHttpClient)
        StorageHolder.storage!!
    }
    override val moshi: MoshiConverter get() = run {
        if (MoshiHolder.moshi == null) MoshiHolder.moshi = MoshiConverter()
        MoshiHolder.moshi!!
    }
    val callbackRegistry: CallbackRegistry get() = run {
        // Needs gson and context, so reading this can create both.
        if (CoreServiceHolder.service == null) CoreServiceHolder.service = CallbackRegistry(gson, context)
        CoreServiceHolder.service!!
    }
    override val preferenceStore: ApplicationInfo get() = run {
        if (DependencyHolder.dependency == null) DependencyHolder.dependency = ApplicationInfo(context)
        DependencyHolder.dependency!!
    }
    override val storage: Storage get() = run {
        // Storage is given the same cached ApplicationInfo that preferenceStore returns.
        if (LoggerHolder.logger == null) LoggerHolder.logger = Storage(context, preferenceStore)
        LoggerHolder.logger!!
    }
    override val fileStorage: FileStorage get() = run {
        if (ClockHolder.clock == null) ClockHolder.clock = FileStorage(context)
        ClockHolder.clock!!
    }
    override val cacheStore: CacheStore get() = run {
        if (ExecutorHolder.executor == null) ExecutorHolder.executor = CacheStore(context)
        ExecutorHolder.executor!!
    }

    override fun executeUserIdTask(task: UserIdRequestTask) {
        if (ShowHolder.show == null) {
            // Created once; every task is handed this same fetcher.
            ShowHolder.show = UserIdFetcher(analytics, apiService, moshi, retrofit)
        }
        task.networkCourier = ShowHolder.show!!
    }
}

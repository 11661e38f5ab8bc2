package core

import android.content.Context
import app.api.ApiClient
import app.device.ApplicationInfo
import app.device.CacheStore
import app.device.FileStorage
import app.device.Storage
import app.network.HttpTransport
import app.runtime.SdkConfig
import app.runtime.TapsellStorage
import app.runtime.TaskQueues
import components.Component
import ir.tapsell.core.CoreComponents
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.core.tasks.UserIdRequestTask
import okhttp3.OkHttpClient
import scheduler.TaskScheduler
import user.UserIdProvider

/**
 * The core module's services, as other modules get them from the component registry.
 */
interface CoreComponent : Component {
    val context: Context
    val storage: TapsellStorage
    val sdkConfig: SdkConfig
    val taskScheduler: TaskScheduler
    val taskQueues: TaskQueues
    val moshi: MoshiConverter
    val httpTransport: HttpTransport
    val okHttpClient: OkHttpClient
    val applicationInfo: ApplicationInfo
    val apiClient: ApiClient
    val deviceIdHelper: FileStorage
    val deviceInfoHelper: CacheStore
    val googleServicesHelper: Storage
    val coreComponents: CoreComponents
    val userIdProvider: UserIdProvider

    /** Hands the user-id task the services it needs before it runs. */
    fun registerTask(task: UserIdRequestTask)
}

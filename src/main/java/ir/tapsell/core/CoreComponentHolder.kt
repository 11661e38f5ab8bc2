/*
 * Lazily builds one CoreComponents on the first call and returns that same instance on later
 * calls. Each dependency comes from its shared holder or provider. Any piece missing from a holder
 * is created and written back, so later callers reuse it.
 */
package ir.tapsell.core

import app.network.HttpTransport
import app.runtime.TaskQueues
import ir.tapsell.core.moshi.MoshiConverter

object CoreComponentHolder {
    private var coreComponents: CoreComponents? = null

    fun getCoreComponents(): CoreComponents {
        if (coreComponents == null) {
            val taskScheduler = TaskSchedulerProvider.getTaskScheduler()
            // The UserIdFetcher is cached in ShowHolder.show. Its MoshiConverter and HttpTransport
            // are also reused from, or stored into, MoshiHolder and StorageHolder.
            val networkCourier = ShowHolder.show ?: UserIdFetcher(AnalyticsFactory.getAnalytics(),
                SdkConfigProvider.getInstance(),
                MoshiHolder.moshi ?: MoshiConverter().also { MoshiHolder.moshi = it },
                StorageHolder.storage ?: HttpTransport(HttpClientHolder.getHttpClient()).also { StorageHolder.storage = it })
                .also { ShowHolder.show = it }
            val tapsellConfig = SdkConfigProvider.getInstance()
            val coreLifecycle = SchedulerHolder.scheduler ?: TaskQueues().also { SchedulerHolder.scheduler = it }
            val userIdProvider = UserIdProviderProvider.getUserIdProvider()
            coreComponents = CoreComponents(taskScheduler, networkCourier, tapsellConfig, coreLifecycle, userIdProvider)
        }
        return coreComponents!!
    }
}

/*
 * Lazily builds one UserIdProvider and returns it on every later call. Its UserIdStore comes from
 * PreferencesHolder or, when that is empty, is built on a TapsellStorage. That storage is reused
 * from JsonHolder or created with the shared MoshiConverter and app context, and each new piece is
 * written back to its holder.
 */
package ir.tapsell.core

import user.UserIdProvider
import app.runtime.TapsellStorage
import app.runtime.TaskQueues
import ir.tapsell.core.moshi.MoshiConverter

object UserIdProviderProvider {
    private var userIdProvider: UserIdProvider? = null

    fun getUserIdProvider(): UserIdProvider {
        if (userIdProvider == null) {
            val coreLifecycle = SchedulerHolder.scheduler ?: TaskQueues().also { SchedulerHolder.scheduler = it }
            val dataStore = PreferencesHolder.preferences ?: run {
                val storage = JsonHolder.json ?: run {
                    val moshi = MoshiHolder.moshi ?: MoshiConverter().also { MoshiHolder.moshi = it }
                    TapsellStorage(moshi, AppContextHolder.context ?: ConfigHolder.config.context.also {
                        AppContextHolder.context = it
                    }).also { JsonHolder.json = it }
                }
                UserIdStore(storage).also { PreferencesHolder.preferences = it }
            }
            // This call may build the scheduler too, and it draws on the same holders.
            val taskScheduler = TaskSchedulerProvider.getTaskScheduler()
            val tapsellConfig = SdkConfigProvider.getInstance()
            userIdProvider = UserIdProvider(coreLifecycle, dataStore, taskScheduler, tapsellConfig)
        }
        return userIdProvider!!
    }
}

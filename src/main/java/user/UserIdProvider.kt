package user

import app.runtime.SdkConfig
import app.runtime.TaskQueues
import ir.tapsell.core.UserIdStore
import ir.tapsell.core.getUserIdUpdateInterval
import ir.tapsell.core.isUserIdUpdateEnabled
import ir.tapsell.core.tasks.UserIdRequestTask
import scheduler.TaskScheduler

/**
 * Keeps the user id the server gave: fetches it once when none is stored, and again every config
 * interval while the config enables updates.
 */
class UserIdProvider(
    private val coreLifecycle: TaskQueues,
    private val store: UserIdStore,
    private val taskScheduler: TaskScheduler,
    private val config: SdkConfig,
) {
    /** The user id a config fetch was last scheduled for, so each new id asks only once. */
    @Volatile
    private var configRequestedFor: String? = null

    fun initialize() {
        if (cachedUserId() == null) {
            taskScheduler.schedule(UserIdRequestTask.OneTimeUserIdRequestSpec)
        }
        applyUpdateSetting()
        // The update setting is applied again after every config update.
        coreLifecycle.register(::applyUpdateSetting)
    }

    private fun applyUpdateSetting() {
        if (config.isUserIdUpdateEnabled()) {
            taskScheduler.schedule(UserIdRequestTask.PeriodicUserIdRequestSpec(config.getUserIdUpdateInterval()))
        } else {
            taskScheduler.cancel("tapsell_user_id_fetch_task")
        }
    }

    /** True once a user id is stored, so that requests made now carry it. */
    fun isEnabled(): Boolean = cachedUserId() != null

    /** The stored user id, or null when none was stored yet. */
    fun cachedUserId(): String? = store.id.takeIf { it.isNotEmpty() }

    fun setUserId(id: String) {
        store.id = id
    }

    /**
     * True once for each user id that differs from the one the stored config was fetched with.
     */
    @Synchronized
    fun shouldFetchConfig(): Boolean {
        val userId = cachedUserId() ?: return false
        if (userId == config.getString("userId", "") || userId == configRequestedFor) return false
        configRequestedFor = userId
        return true
    }
}

/*
 * An immutable bundle of the five core dependencies that CoreComponentHolder assembles once and
 * hands out.
 */
package ir.tapsell.core

import scheduler.TaskScheduler
import app.runtime.SdkConfig
import app.runtime.TaskQueues
import user.UserIdProvider

class CoreComponents(
    val taskScheduler: TaskScheduler,
    val networkCourier: UserIdFetcher,
    val sdkConfig: SdkConfig,
    val coreLifecycle: TaskQueues,
    val userIdProvider: UserIdProvider
)

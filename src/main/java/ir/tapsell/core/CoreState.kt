/*
 * Mutable state shared by WorkManagerInitTask and InitRetryTask: the queues to drain, the context
 * and the retry count.
 */
package ir.tapsell.core

import android.content.Context
import app.runtime.TaskQueues
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time

class CoreState(
    val coreLifecycle: TaskQueues,
    val context: Context
) {
    var retryCount = 0

    companion object {
        val retryDelay: Time = Clock.millis(1000)
    }
}

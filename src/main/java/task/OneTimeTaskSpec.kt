package task

import androidx.work.ExistingWorkPolicy
import ir.tapsell.core.utils.common.Time

/**
 * A task that runs once.
 */
abstract class OneTimeTaskSpec : TaskSpec() {
    open fun getExistingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    /** How long the task waits before its first run when scheduled with no delay of its own. */
    open fun getInitialDelay(): Time? = null
}

package task

import androidx.work.ExistingPeriodicWorkPolicy
import ir.tapsell.core.utils.common.Time

/**
 * A task that runs every [getRepeatInterval], each run within the last [getFlexInterval] of it.
 */
abstract class PeriodicTaskSpec : TaskSpec() {
    abstract fun getRepeatInterval(): Time

    open fun getFlexInterval(): Time = getRepeatInterval()

    open fun getExistingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
}

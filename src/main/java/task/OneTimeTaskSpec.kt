package task

import androidx.work.ExistingWorkPolicy

/**
 * A task that runs once.
 */
abstract class OneTimeTaskSpec : TaskSpec() {
    open fun getExistingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
}

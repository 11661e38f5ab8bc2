package scheduler

import androidx.work.Data

/**
 * Builds the input data handed to a scheduled task.
 */
object TaskData {
    fun of(vararg pairs: Pair<String, Any?>): Data = Data.Builder().putAll(mapOf(*pairs)).build()
}

package ir.tapsell.sentry

/**
 * Memory figures copied into the event's device context; any of them may be null.
 */
data class MemoryInfo(
    val total: Long?,
    val free: Long?,
    val lowMemory: Boolean?,
)

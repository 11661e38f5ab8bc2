package app.ads

/**
 * Outcome of one ad network's request in a waterfall; NOT_TRIED for a network never requested.
 */
enum class FillStatus {
    NOT_TRIED,
    FILLED,
    FAILED,
    LATE_FILL,
}

package app.completion

/**
 * How a shown full-screen ad ended: watched to the end, skipped, or not known.
 */
enum class CompletionState {
    UNKNOWN,
    COMPLETED,
    SKIPPED,
}

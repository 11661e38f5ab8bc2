package ir.tapsell.core

/**
 * Both fields are nullable, so either may be absent.
 */
internal data class ApplicationSetInfo (
    /** Application set ID. */
    val id: String?,

    /** Scope of the application set ID. */
    val scope: Int?
)

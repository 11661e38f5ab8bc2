package consent

/**
 * The user's consent answer; [value] is true, false or null (not asked). Stored as its ordinal,
 * so keep this order.
 */
enum class ConsentStatus(val value: Boolean?) {
    APPROVED(true),
    REJECTED(false),
    UNKNOWN(null);

    fun isUnknown(): Boolean = this == UNKNOWN

    companion object {
        /** The status stored under [ordinal], or UNKNOWN for an ordinal no status has. */
        fun fromOrdinal(ordinal: Int): ConsentStatus = values().getOrElse(ordinal) { UNKNOWN }
    }
}

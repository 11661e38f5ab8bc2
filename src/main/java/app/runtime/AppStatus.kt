/*
 * Two-state status; fromValue accepts only the exact uppercase names and throws
 * IllegalArgumentException for anything else, including lowercase.
 */
package app.runtime

enum class AppStatus {
    ACTIVE,
    IN_ACTIVE;

    fun isDisabled(): Boolean = this == IN_ACTIVE

    companion object {
        fun fromValue(value: String): AppStatus = when (value) {
            "ACTIVE" -> ACTIVE
            "IN_ACTIVE" -> IN_ACTIVE
            else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
        }
    }
}

package ir.tapsell.core.utils.common

/**
 * A point or span of time, kept in milliseconds; its JSON form is that number.
 */
class Time(private val millis: Long) : Comparable<Time> {

    fun toMillis(): Long = millis

    fun toSeconds(): Long = millis / 1000

    operator fun plus(other: Time) = Time(millis + other.millis)

    operator fun minus(other: Time) = Time(millis - other.millis)

    /** The time from [other] until this one. */
    fun durationSince(other: Time) = this - other

    override fun compareTo(other: Time) = millis.compareTo(other.millis)

    override fun equals(other: Any?) = other is Time && other.millis == millis

    override fun hashCode() = millis.hashCode()

    override fun toString() = "${millis}ms"
}

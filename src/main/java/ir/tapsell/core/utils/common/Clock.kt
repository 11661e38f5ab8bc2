package ir.tapsell.core.utils.common

/**
 * Makes [Time] values: the device's current time and spans in each unit.
 */
object Clock {
    fun now() = Time(System.currentTimeMillis())

    fun millis(n: Number) = Time(n.toLong())

    fun seconds(n: Number) = Time(n.toLong() * 1000)

    fun minutes(n: Number) = seconds(n.toLong() * 60)

    fun hours(n: Number) = minutes(n.toLong() * 60)

    fun days(n: Number) = hours(n.toLong() * 24)

    fun of(n: Number) = millis(n)

    fun ofMillis(n: Number) = millis(n)

    fun fromMillis(n: Number) = millis(n)

    fun fromSeconds(n: Number) = seconds(n)

    fun duration(n: Number) = millis(n)
}

fun now() = Clock.now()

fun millis(n: Number) = Clock.millis(n)

fun seconds(n: Number) = Clock.seconds(n)

fun minutes(n: Number) = Clock.minutes(n)

fun days(n: Number) = Clock.days(n)

/** The unit of the report interval (days, as its sibling default `days(7)` says). */
fun durationOf(n: Number) = Clock.days(n)

/** The unit of the config's update intervals. */
fun units(n: Number) = Clock.days(n)

val Long.seconds: Time get() = Clock.seconds(this)

val Long.minutes: Time get() = Clock.minutes(this)

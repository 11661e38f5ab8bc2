package ir.tapsell.clock.internal.ntp

/**
 * An NTP packet's fields (RFC 5905). Delays are in seconds; timestamps are seconds since 1900.
 */
data class NtpPacket(
    val leapIndicator: Byte,
    val version: Byte,
    val mode: Byte,
    val stratum: Byte,
    val poll: Byte,
    val precision: Byte,
    val rootDelay: Double,
    val rootDispersion: Double,
    val referenceTimestamp: Double,
    val originTimestamp: Double,
    val receiveTimestamp: Double,
    val transmitTimestamp: Double,
)

package ir.tapsell.clock.internal.ntp

import ir.tapsell.clock.ClockSource
import ir.tapsell.clock.DatagramSocketProvider
import ir.tapsell.clock.InetAddressProvider
import ir.tapsell.clock.NtpPacketCodec
import java.nio.ByteBuffer

/**
 * One SNTP exchange (RFC 4330) with a host: sends a client request stamped with [deviceClock]'s
 * time and measures the clock offset from the server's answer.
 */
internal class SntpClient(
    private val deviceClock: ClockSource,
    private val addressProvider: InetAddressProvider,
    private val socketProvider: DatagramSocketProvider,
) {
    private val codec = NtpPacketCodec()

    /** Throws on a timeout, a network error or an answer that carries no usable time. */
    fun requestTime(host: String, timeoutMs: Long): SntpResponse {
        val address = addressProvider.resolve(host)
        socketProvider.createSocket().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            val requestTime = deviceClock.getPosixTimeMs()
            val requestTicks = deviceClock.getElapsedTimeMs()
            val request = NtpPacket(
                leapIndicator = 0, version = NTP_VERSION, mode = MODE_CLIENT, stratum = 0, poll = 0,
                precision = 0, rootDelay = 0.0, rootDispersion = 0.0, referenceTimestamp = 0.0,
                originTimestamp = 0.0, receiveTimestamp = 0.0, transmitTimestamp = toNtpSeconds(requestTime),
            )
            socket.send(socketProvider.createPacket(codec.serializePacket(request).array(), address))
            val buffer = ByteArray(PACKET_SIZE)
            socket.receive(socketProvider.createReceivePacket(buffer))
            val responseTicks = deviceClock.getElapsedTimeMs()
            val responseTime = requestTime + (responseTicks - requestTicks)
            val answer = codec.parsePacket(ByteBuffer.wrap(buffer))
            checkAnswer(host, answer)
            val originTime = toMillis(answer.originTimestamp)
            val receiveTime = toMillis(answer.receiveTimestamp)
            val transmitTime = toMillis(answer.transmitTimestamp)
            val offset = ((receiveTime - originTime) + (transmitTime - responseTime)) / 2
            return SntpResponse(responseTime, responseTicks, offset, deviceClock)
        }
    }

    private fun checkAnswer(host: String, answer: NtpPacket) {
        val stratum = answer.stratum.toInt() and 0xFF
        when {
            answer.mode != MODE_SERVER && answer.mode != MODE_BROADCAST ->
                throw NTPSyncException("Untrusted mode ${answer.mode} in the answer of $host")
            answer.leapIndicator == LEAP_NOT_SYNCED -> throw NTPSyncException("Unsynchronized server $host")
            stratum < 1 || stratum > 15 -> throw NTPSyncException("Untrusted stratum $stratum in the answer of $host")
            answer.transmitTimestamp == 0.0 -> throw NTPSyncException("Zero transmit time in the answer of $host")
        }
    }

    /**
     * A sample: the device's wall time [currentTime] and time since boot [elapsedTime] when the
     * answer came, and the [offset] to add to the device's time to get the server's.
     */
    data class SntpResponse(
        val currentTime: Long,
        val elapsedTime: Long,
        val offset: Long,
        val deviceClock: ClockSource,
    ) {
        /** How long ago the answer came, by [deviceClock]'s time since boot. */
        fun ageMs(): Long = deviceClock.getElapsedTimeMs() - elapsedTime

        /** The server's time now. */
        fun currentTimeMs(): Long = currentTime + offset + ageMs()
    }

    private companion object {
        const val PACKET_SIZE = 48
        const val NTP_VERSION: Byte = 3
        const val MODE_CLIENT: Byte = 3
        const val MODE_SERVER: Byte = 4
        const val MODE_BROADCAST: Byte = 5
        const val LEAP_NOT_SYNCED: Byte = 3
        /** Seconds from 1900 (NTP's epoch) to 1970. */
        const val OFFSET_1900_TO_1970 = 2_208_988_800L

        fun toNtpSeconds(millis: Long): Double = millis / 1000.0 + OFFSET_1900_TO_1970

        fun toMillis(ntpSeconds: Double): Long = Math.round((ntpSeconds - OFFSET_1900_TO_1970) * 1000)
    }
}

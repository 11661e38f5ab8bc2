package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpPacket
import java.nio.ByteBuffer

class NtpPacketCodec {
    /**
     * Reads absolute offsets with the buffer's byte order and leaves its position unchanged. The
     * buffer needs at least 48 bytes. Bytes 12 to 15 are never read.
     */
    fun parsePacket(packetBuffer: ByteBuffer): NtpPacket {
        return NtpPacket(
            leapIndicator = ((packetBuffer.get(0).toInt().shr(6)) and 0x3).toByte(),
            version = ((packetBuffer.get(0).toInt().shr(3)) and 0x7).toByte(),
            mode = (packetBuffer.get(0).toInt() and 0x7).toByte(),
            stratum = packetBuffer.get(1),
            poll = packetBuffer.get(2),
            precision = packetBuffer.get(3),
            // each of rootDelay and rootDispersion is 32 bit (16 bit integer part and 16 bit fraction)
            rootDelay = (packetBuffer.getShort(4).toInt() and 0xFFFF) + (packetBuffer.getShort(6).toInt() and 0xFFFF) / 65536.0,
            rootDispersion = (packetBuffer.getShort(8).toInt() and 0xFFFF) + (packetBuffer.getShort(10).toInt() and 0xFFFF) / 65536.0,
            // each timestamp is 64 bit (32 bit seconds and 32 bit fractions of a second)
            referenceTimestamp = packetBuffer.readTimestamp(16),
            originTimestamp = packetBuffer.readTimestamp(24),
            receiveTimestamp = packetBuffer.readTimestamp(32),
            transmitTimestamp = packetBuffer.readTimestamp(40),
        )
    }

    fun serializePacket(packet: NtpPacket): ByteBuffer {
        // Writes are absolute, so the position stays 0 and array() holds the whole 48-byte packet.
        // Unset bytes stay zero.
        val packetBuffer = ByteBuffer.allocate(48)
        // we encode leapIndicator, version and mode in one byte by shifting each to correct position.
        packetBuffer.put(0, ((packet.leapIndicator.toInt() shl 6) or (packet.version.toInt() shl 3) or (packet.mode.toInt())).toByte())
        packetBuffer.put(1, packet.stratum)
        packetBuffer.put(2, packet.poll)
        packetBuffer.put(3, packet.precision)
        // each of rootDelay and rootDispersion is 32 bit (16 bit integer part and 16 bit fraction)
        packetBuffer.putShort(4, packet.rootDelay.toInt().toShort())
        // The fraction 0.5 is written as 32768. Values outside 0 to 65535 keep only their low 16
        // bits.
        packetBuffer.putShort(6, ((packet.rootDelay - packet.rootDelay.toInt()) * 65536.0).toInt().toShort())
        packetBuffer.putShort(8, packet.rootDispersion.toInt().toShort())
        packetBuffer.putShort(10, ((packet.rootDispersion - packet.rootDispersion.toInt()) * 65536.0).toInt().toShort())
        // each timestamp is 64 bit (32 bits for int part and 32 bits for frac part)
        packetBuffer.writeTimestamp(16, packet.referenceTimestamp)
        packetBuffer.writeTimestamp(24, packet.originTimestamp)
        packetBuffer.writeTimestamp(32, packet.receiveTimestamp)
        packetBuffer.writeTimestamp(40, packet.transmitTimestamp)
        return packetBuffer
    }

    companion object {
        private fun ByteBuffer.readTimestamp(index: Int): Double {
            // The mask reads seconds as unsigned, from 0 to 2^32-1.
            val seconds = getInt(index).toLong().and(0xFFFFFFFF)
            val frac = 1L.shl(32)
            // For example, 0x80000000 divided by 2^32 gives 0.5 seconds. A Double keeps about
            // half-microsecond resolution at this magnitude.
            val fraction = getInt(index + 4).toLong().and(0xFFFFFFFF).toDouble() / frac

            return seconds + fraction
        }

        private fun ByteBuffer.writeTimestamp(index: Int, value: Double): ByteBuffer {
            val seconds = value.toLong()
            val frac = 1L.shl(32)
            // toInt keeps the low 32 bits, which readTimestamp reads back as unsigned.
            return putInt(index, seconds.toInt())
                .putInt(index + 4, ((value - seconds) * frac).toLong().toInt())
        }
    }
}

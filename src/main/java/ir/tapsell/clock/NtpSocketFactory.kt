/*
 * Builds UDP sockets and packets for SNTP. Outgoing packets target port 123, the standard NTP
 * port, and receive packets span the whole given buffer.
 */
package ir.tapsell.clock

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class NtpSocketFactory : DatagramSocketProvider {
    override fun createSocket(): DatagramSocket {
        return DatagramSocket()
    }

    override fun createPacket(buffer: ByteArray, address: InetAddress): DatagramPacket {
        return DatagramPacket(buffer, buffer.size, address, 123)
    }

    override fun createReceivePacket(buffer: ByteArray): DatagramPacket {
        return DatagramPacket(buffer, buffer.size)
    }

}

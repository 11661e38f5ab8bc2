package ir.tapsell.clock

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Makes the UDP socket and packets of an NTP exchange.
 */
interface DatagramSocketProvider {
    fun createSocket(): DatagramSocket
    fun createPacket(buffer: ByteArray, address: InetAddress): DatagramPacket
    fun createReceivePacket(buffer: ByteArray): DatagramPacket
}

package ir.tapsell.clock

import java.net.InetAddress

/**
 * Resolves an NTP host name or literal address.
 */
interface InetAddressProvider {
    fun resolve(host: String): InetAddress
}

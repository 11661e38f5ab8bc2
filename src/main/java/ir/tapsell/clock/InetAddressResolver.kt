/*
 * Resolves host names for the SNTP client with the JDK's InetAddress lookup, which may block.
 */
package ir.tapsell.clock

import java.net.InetAddress

class InetAddressResolver : InetAddressProvider {
    override fun resolve(host: String): InetAddress {
        return InetAddress.getByName(host)
    }
}

package ir.tapsell.clock

import app.runtime.ComponentRegistry2
import session.SessionComponent
import testing.LibraryStart

/**
 * Starts the library as a host app would, with the SDK config's NTP hosts set to [hosts], and
 * gives the registered clock component's clock.
 */
internal fun startClock(vararg hosts: String): TapsellClock {
    LibraryStart.start(config = mapOf("ntpHosts" to hosts.toList()))
    return ComponentRegistry2.getComponent(SessionComponent::class.java)!!.clock
}

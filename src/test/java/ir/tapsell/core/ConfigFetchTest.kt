/*
 * Starts the library against the local server, whose default config answer has the id "config-"
 * plus the app key. It checks that the config is announced to observers, is stored, and was asked
 * for at the path that holds the app key.
 */
package ir.tapsell.core

import app.runtime.ComponentRegistry2
import core.CoreComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class ConfigFetchTest {
    @Test
    fun theFetchedConfigIsStoredAndAnnounced() {
        val server = StandInServer().start()
        // The mediator sets the app id from the example manifest's app key as the library starts.
        LibraryStart.start(server)
        val core = ComponentRegistry2.getComponent(CoreComponent::class.java)!!
        var announced = false
        core.sdkConfig.observe { announced = true }
        LibraryStart.settle(10_000) { announced }
        assertTrue(announced)
        assertEquals("config-5f3c2a1b9d8e7f6a5b4c3d2e", core.sdkConfig.getString("id", ""))
        assertTrue(server.requests().any { it.path == "/api/v1/sdk-config/5f3c2a1b9d8e7f6a5b4c3d2e" })
    }
}

/*
 * Checks that a config holding a number in exponent notation, here maxSize as 1e3, is parsed and
 * stored. The stored id "config-e" shows that the whole answer was kept rather than rejected.
 */
package ir.tapsell.core

import app.runtime.ComponentRegistry2
import core.CoreComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class ConfigNumberTest {
    @Test
    fun aConfigWithANumberInExponentNotationIsStored() {
        val server = StandInServer().start()
        server.route("GET", "/api/v1/sdk-config/.*") { StandInServer.Response(200, "{\"id\":\"config-e\",\"maxSize\":1e3}") }
        LibraryStart.start(server)
        val core = ComponentRegistry2.getComponent(CoreComponent::class.java)!!
        LibraryStart.settle(10_000) { core.sdkConfig.getString("id", "") == "config-e" }
        assertEquals("config-e", core.sdkConfig.getString("id", ""))
    }
}

/*
 * Checks that a config answer with status 200 and a JSON null body counts as a failure. The route
 * matches every app id, and a second fetch within 10 s shows the retry.
 */
package ir.tapsell.core

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class ConfigEmptyAnswerTest {
    @Test
    fun aSuccessfulAnswerWithoutABodyLeadsToARetry() {
        val server = StandInServer().start()
        server.route("GET", "/api/v1/sdk-config/.*") { StandInServer.Response(200, "null") }
        LibraryStart.start(server)
        fun fetches() = server.requests().count { it.path.startsWith("/api/v1/sdk-config/") }
        LibraryStart.settle(10_000) { fetches() >= 2 }
        assertTrue(fetches() >= 2)
    }
}

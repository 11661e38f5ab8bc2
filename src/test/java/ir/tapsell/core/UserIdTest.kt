/*
 * Checks that after start the user id comes from the server's user info endpoint, asked with the
 * app key as its app-id header. It then checks that a config fetch scheduled afterwards carries
 * that id in its user-id header.
 */
package ir.tapsell.core

import app.runtime.ComponentRegistry2
import core.CoreComponent
import ir.tapsell.core.tasks.ConfigFetchTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class UserIdTest {
    @Test
    fun theUserIdIsFetchedStoredAndThenSentAsAHeader() {
        val server = StandInServer().start()
        LibraryStart.start(server)
        val core = ComponentRegistry2.getComponent(CoreComponent::class.java)!!
        // cachedUserId returns null until a non-empty id is stored, so this waits for the server's
        // answer to be saved.
        LibraryStart.settle(10_000) { core.userIdProvider.cachedUserId() != null }
        val userId = core.userIdProvider.cachedUserId()!!
        val asked = server.requests().first { it.path == "/api/v1/user/info" }
        assertEquals("5f3c2a1b9d8e7f6a5b4c3d2e", asked.header("app-id"))
        assertTrue(userId.startsWith("user-"))

        // Scheduled by hand once the id is stored, so this fetch's headers can carry it.
        core.taskScheduler.schedule(ConfigFetchTask.OneTimeConfigFetchSpec)
        fun sentWithId() = server.requests().any { it.path.startsWith("/api/v1/sdk-config/") && it.header("user-id") == userId }
        LibraryStart.settle(10_000) { sentWithId() }
        assertTrue(sentWithId())
    }
}

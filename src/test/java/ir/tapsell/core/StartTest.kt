/*
 * Checks that a plain start with no server registers the core component, found as the same object
 * both by its class and under the name "Core".
 */
package ir.tapsell.core

import app.runtime.ComponentRegistry2
import core.CoreComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.LibraryStart

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theProviderBringsUpCore() {
        LibraryStart.start()
        val core = ComponentRegistry2.getComponent(CoreComponent::class.java)
        assertNotNull(core)
        assertEquals(core, ComponentRegistry2.componentsByName["Core"])
    }
}

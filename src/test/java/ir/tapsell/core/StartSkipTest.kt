/*
 * Runs the init provider's pre-initialization on three providers: one whose initializer class does
 * not exist, one whose class exists but depends on the first, and the core. Only the core is
 * started and only its initializer is kept, so a provider that fails does not stop the ones listed
 * after it.
 */
package ir.tapsell.core

import components.ConsentProvider
import initializer.TapsellInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartSkipTest {
    @Test
    fun aMissingInitializerOrDependencyIsSkippedWithoutStoppingTheOthers() {
        val started = mutableSetOf<String>()
        val initializers = mutableListOf<TapsellInitializer>()
        TapsellInitProvider().preInitialize(
            RuntimeEnvironment.getApplication(),
            listOf(
                ConsentProvider("Missing", "ir.tapsell.NoSuchInitializer"),
                ConsentProvider("NeedsMissing", "ir.tapsell.core.CoreInitializer", listOf("Missing")),
                ConsentProvider("Core", "ir.tapsell.core.CoreInitializer"),
            ),
            started, initializers
        )
        assertEquals(setOf("Core"), started)
        assertEquals(listOf(CoreInitializer::class.java), initializers.map { it.javaClass })
    }
}

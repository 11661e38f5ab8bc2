package ir.tapsell.mediation

import ir.tapsell.mediation.MediationTesting.quick
import ir.tapsell.mediation.MediationTesting.requestInterstitial
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A config with no "adRequestDebounceTime" debounces requests by the default, and the request is
 * filled soon. Its own class: the core keeps an earlier start's config in memory.
 */
@RunWith(RobolectricTestRunner::class)
class RequestDebounceDefaultTest {
    @Test
    fun aRequestIsFilledSoonWhenNoDebounceTimeIsConfigured() {
        MediationTesting.startWithTestNetwork(config = quick - "adRequestDebounceTime")
        assertNotNull(requestInterstitial("game-ad-1"))
    }
}

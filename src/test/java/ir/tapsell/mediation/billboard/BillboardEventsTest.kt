/*
 * Checks that the impression and click events recorded for a native ad are posted to the events
 * endpoint in chunks of one event each. The events must also be removed from storage once sent.
 * The event bus is taken from the BillboardComponent in ComponentRegistry2, so its eventStorage
 * can be inspected.
 */
package ir.tapsell.mediation.billboard

import app.runtime.ComponentRegistry2
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.billboard.unity.Billboard
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardEventsTest {
    @Test
    fun recordedEventsArePostedInChunksAndRemoved() {
        val (_, adId) = BillboardTesting.showNative()
        Billboard.onNativeAdImpression(adId)
        Billboard.onNativeAdClick(adId, "cta")
        // The !! fails the test at once if start registered no BillboardComponent.
        val tracker = ComponentRegistry2.getComponent(BillboardComponent::class.java)!!.eventBus
        val path = "/api/v1/ad/events/gzip"
        // Two events in chunks of one mean at least two posts. The wait also requires the storage
        // to have drained.
        AdNetworkTesting.settle(10_000) { BillboardTesting.received(path).size >= 2 && tracker.eventStorage.isEmpty() }
        val chunks = BillboardTesting.received(path).map { JSONArray(it.body) }
        assertTrue(chunks.size >= 2)
        // Each chunk must hold exactly one event, and that event must mention the ad id.
        chunks.forEach { assertEquals(1, it.length()); assertTrue(it.toString().contains(adId)) }
        assertTrue(tracker.eventStorage.isEmpty())
    }
}

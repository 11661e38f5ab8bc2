/*
 * Checks that when Unity reports a click on a shown native ad, the ad's click callback url is
 * called once and a callback report naming the ad is then posted.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.billboard.unity.Billboard
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardCallbackTest {
    @Test
    fun aClickCallsItsCallbackUrlAndReportsTheCall() {
        // Only the ad's own id is needed, because the Billboard calls and the callback urls use
        // it.
        val (_, adId) = BillboardTesting.showNative()
        Billboard.onNativeAdClick(adId, "cta")
        // The test waits for the report to arrive, then counts the calls to the click url.
        AdNetworkTesting.settle(10_000) { BillboardTesting.received("/api/v1/callback/report/gzip").isNotEmpty() }
        assertEquals(1, BillboardTesting.received("/billboard/callback/$adId/click").size)
        // The report body is a JSON array, and its first entry must mention the ad id.
        val reports = JSONArray(BillboardTesting.received("/api/v1/callback/report/gzip").first().body)
        assertTrue(reports.toString(), reports.getJSONObject(0).toString().contains(adId))
    }
}

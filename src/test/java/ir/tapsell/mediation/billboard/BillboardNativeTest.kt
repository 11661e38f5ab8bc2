/*
 * Checks the native path through Unity. The load request must carry the native zone as
 * "tapsell-<zone>". The game's Billboard.onNativeAdImpression and onNativeAdClick calls must reach
 * the mediation listeners as OnAdImpression and OnAdClicked. Destroying the ad must send
 * OnBillboardNativeAdDestroy.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationTesting.NATIVE_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.billboard.unity.Billboard
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardNativeTest {
    @Test
    fun aNativeAdIsLoadedForItsZoneShownToUnityAndTheGamesCallsReachItsListeners() {
        val (ad, adId) = BillboardTesting.showNative()
        // single fails if showing the native ad caused more than one load.
        val load = JSONObject(BillboardTesting.received("/api/v1/ad/load/single/gzip").single().body)
        assertEquals("tapsell-$NATIVE_ZONE", load.getJSONObject("request").getString("zoneId"))
        // The game reports the impression and the click through Billboard using the ad's own id,
        // not the mediation id.
        Billboard.onNativeAdImpression(adId)
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        Billboard.onNativeAdClick(adId, "cta")
        assertNotNull(AdNetworkTesting.await("OnAdClicked", ad))
        Tapsell.destroyNativeAd(ad)
        assertNotNull(AdNetworkTesting.awaitAny("OnBillboardNativeAdDestroy"))
    }
}

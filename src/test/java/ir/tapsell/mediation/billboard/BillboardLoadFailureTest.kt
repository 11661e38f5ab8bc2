/*
 * Checks that when the ad load endpoint answers 500, the interstitial request ends in
 * OnFailedRequest for the request's own id instead of a fill.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BillboardLoadFailureTest {
    @Test
    fun aServerErrorAtLoadEndsInOnFailedRequest() {
        // The route is set before start, so the first load already hits the error.
        MediationTesting.server.route("POST", "/api/v1/ad/load/single/gzip") {
            StandInServer.Response(500, "{\"message\":\"ad server down\"}")
        }
        AdNetworkTesting.start(ir.tapsell.mediation.adnetwork.AdNetwork.Tapsell)
        Tapsell.requestInterstitialAd("billboard-failure", INTERSTITIAL_ZONE)
        // OnFailedRequest is awaited by the request id, because there is no ad id without a fill.
        assertNotNull(AdNetworkTesting.await("OnFailedRequest", "billboard-failure"))
    }
}

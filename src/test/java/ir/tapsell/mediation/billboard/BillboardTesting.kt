package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.NATIVE_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.junit.Assert.assertEquals

/** Starts the library with the own ad network enabled and plays the Unity game's part. */
object BillboardTesting {
    /** Requests and shows a billboard native ad; gives the mediation's ad id and the ad's own id. */
    fun showNative(): Pair<String, String> {
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestNativeAd("billboard-native", NATIVE_ZONE)
        val ad = AdNetworkTesting.filled("billboard-native")
        Tapsell.showNativeAd(ad)
        val show = AdNetworkTesting.json(AdNetworkTesting.awaitAny("OnBillboardNativeAdShow")!!)
        assertEquals(ad, show.getString("mediationAdId"))
        return ad to show.getJSONObject("content").getString("adId")
    }

    /** What the stand-in server received at [path]. */
    fun received(path: String) = MediationTesting.server.requests().filter { it.path == path }
}

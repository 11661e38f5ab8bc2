package ir.tapsell.mediation.billboard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.NATIVE_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController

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

    /** Plays Android's part for a full-screen ad: starts, shows and gives the activity the library asked for. */
    fun startedActivity(): ActivityController<FullScreenAdActivity> {
        var intent: Intent? = null
        AdNetworkTesting.settle(5000) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null
        }
        return Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup().visible()
    }

    /** [v] and every view under it. */
    fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}

package ir.tapsell.mediation.billboard

import android.view.KeyEvent
import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BillboardBackButtonTest {
    /**
     * An ad whose one page holds a Rectangle "background" that does nothing when clicked and a
     * DeviceBackButton "back" whose click dismisses the ad.
     */
    private fun backButtonAd(request: StandInServer.Request): JSONObject {
        val base = MediationTesting.server.baseUrl()
        val adId = "ad-back-" + JSONObject(request.body).getJSONObject("request").getString("zoneId")
        val back = JSONObject()
            .put("type", "DeviceBackButton").put("tag", "back")
            .put("visibility", JSONObject().put("portrait", true).put("landscape", true))
            .put("appearTime", JSONObject().put("type", "EXACT").put("delay", 0))
            .put("hideTime", JSONObject.NULL)
            .put("mandatory", false)
            .put("onClick", JSONObject().put("type", "INTERNAL").put("action", "DISMISS"))
        val size = JSONObject()
            .put("width", JSONObject().put("type", "EXACT").put("amount", 300))
            .put("height", JSONObject().put("type", "EXACT").put("amount", 200))
        val background = JSONObject()
            .put("type", "Rectangle").put("tag", "background")
            .put("size", JSONObject().put("portrait", size).put("landscape", size))
            .put("position", JSONObject())
            .put("visibility", JSONObject().put("portrait", true).put("landscape", true))
            .put("appearTime", JSONObject().put("type", "EXACT").put("delay", 0))
            .put("hideTime", JSONObject.NULL)
            .put("mandatory", false)
            .put("onClick", JSONObject().put("type", "INTERNAL").put("action", "NO_ACTION"))
            .put("backgroundColor", "#FF3366CC")
        val callbacks = JSONArray()
        for (kind in listOf("IMPRESSION", "CLOSURE")) {
            callbacks.put(JSONObject().put("type", kind).put("tag", "background")
                .put("url", base + "billboard/callback/" + adId + "/" + kind.lowercase())
                .put("tryCount", 2).put("successReport", true).put("failureReport", true))
        }
        return JSONObject()
            .put("suggestionId", adId)
            .put("rewardPages", JSONArray().put("page-1"))
            .put("pages", JSONArray().put(JSONObject().put("tag", "page-1").put("backgroundColor", "#FF000000")
                .put("dismissTime", JSONObject.NULL).put("elements", JSONArray().put(background).put(back))))
            .put("callbacks", callbacks)
    }

    @Test
    fun theDeviceBackButtonDismissesTheAd() {
        MediationTesting.server.route("POST", "/api/v1/ad/load/single/gzip") { StandInServer.Response.ok(backButtonAd(it)) }
        AdNetworkTesting.start(AdNetwork.Tapsell)
        Tapsell.requestInterstitialAd("billboard-back", INTERSTITIAL_ZONE)
        val ad = AdNetworkTesting.filled("billboard-back")
        Tapsell.showInterstitialAd(ad)
        val controller = BillboardTesting.startedActivity()
        val activity = controller.get()
        assertNotNull(AdNetworkTesting.await("OnAdImpression", ad))
        assertFalse(activity.isFinishing)
        // The user presses and releases the device back button.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        AdNetworkTesting.settle(3000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Android's part: a finishing activity is paused, stopped and destroyed.
        controller.pause().stop().destroy()
        assertNotNull(AdNetworkTesting.await("OnAdClosed", ad))
    }
}

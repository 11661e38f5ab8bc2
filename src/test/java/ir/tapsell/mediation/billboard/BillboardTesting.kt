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
import org.json.JSONArray
import org.json.JSONObject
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

    /** The fields every element has, with an exact [width] x [height] dp size and no click action. */
    fun element(type: String, tag: String, width: Int, height: Int): JSONObject {
        val orientation = JSONObject()
            .put("width", JSONObject().put("type", "EXACT").put("amount", width))
            .put("height", JSONObject().put("type", "EXACT").put("amount", height))
        return JSONObject()
            .put("type", type).put("tag", tag)
            .put("size", JSONObject().put("portrait", orientation).put("landscape", orientation))
            .put("position", JSONObject())
            .put("visibility", JSONObject().put("portrait", true).put("landscape", true))
            .put("appearTime", JSONObject().put("type", "EXACT").put("delay", 0))
            .put("hideTime", JSONObject.NULL)
            .put("mandatory", false)
            .put("onClick", JSONObject().put("type", "INTERNAL").put("action", "NO_ACTION"))
    }

    /** A callback of each of [kinds] on element [tag], to the stand-in's callback route of [adId]. */
    fun callbacks(adId: String, tag: String, vararg kinds: String) = JSONArray(kinds.map { kind ->
        JSONObject().put("type", kind).put("tag", tag)
            .put("url", MediationTesting.server.baseUrl() + "billboard/callback/" + adId + "/" + kind.lowercase())
            .put("tryCount", 2).put("successReport", true).put("failureReport", true)
    })

    /** Ad [adId] whose one page, its reward page, holds [elements]. */
    fun ad(adId: String, elements: List<JSONObject>, callbacks: JSONArray = JSONArray()): JSONObject = JSONObject()
        .put("suggestionId", adId)
        .put("rewardPages", JSONArray().put("page-1"))
        .put("pages", JSONArray().put(JSONObject().put("tag", "page-1").put("backgroundColor", "#FF000000")
            .put("dismissTime", JSONObject.NULL).put("elements", JSONArray(elements))))
        .put("callbacks", callbacks)

    /** [v] and every view under it. */
    fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}

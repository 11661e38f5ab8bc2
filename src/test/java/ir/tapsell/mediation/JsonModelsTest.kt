/*
 * Reads and writes server JSON with a MoshiConverter set up through the registrars that the SDK's
 * modules add. The cases cover a zone waterfall, the enabled networks list, a billboard ad, a
 * posted report list and a rejected waterfall entry. They show how millisecond numbers become
 * Clock values, how missing fields take defaults and how a type field chooses the subtype.
 */
package ir.tapsell.mediation

import app.ads.FillStatus
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import consent.ConsentStatus
import ir.tapsell.core.moshi.MoshiConverter
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.billboard.AdapterRegistrar
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The servers' JSON read and written through the SDK's own adapters, as its modules register them. */
@RunWith(RobolectricTestRunner::class)
class JsonModelsTest {
    /**
     * AdapterRegistrar is built with the converter it is added to, the receiver of apply.
     */
    private val converter = MoshiConverter().apply {
        addOnUpdate(JsonTypeRegistrar)
        addOnUpdate { AdapterRegistrar(this) }
    }

    @Test
    fun readsAZoneWaterfall() {
        val json = """{"adType":"NATIVE","waterfallId":"wf-1","waterfall":[
            {"jsonType":"NATIVE","adNetwork":"Tapsell","zoneId":"z1","gapTime":500,"timeout":3000,
             "nativeVideoOnly":true,"options":{"jsonType":"NATIVE","autoPlay":true}},
            {"jsonType":"NATIVE","adNetwork":"Mintegral","zoneId":"p~u","gapTime":0,"timeout":1000}]}"""
        // "adType":"NATIVE" selects the Native subtype; the cast fails if any other type was read.
        val waterfall = converter.adapter(WaterfallResponse::class.java).fromJson(json) as WaterfallResponse.Native
        assertEquals("wf-1", waterfall.waterfallId)
        val (first, second) = waterfall.waterfall
        assertEquals("Tapsell", first.adNetwork)
        assertEquals("z1", first.zoneId)
        // gapTime and timeout are in milliseconds: 500 becomes Clock.millis(500), and 3000 becomes
        // Clock.seconds(3).
        assertEquals(Clock.millis(500), first.gapTime)
        assertEquals(Clock.seconds(3), first.timeout)
        assertTrue(first.nativeVideoOnly)
        assertEquals(AdOptions.Native(true), first.options)
        assertEquals("p~u", second.zoneId)
        // The second entry leaves out nativeVideoOnly and options, which default to false and to
        // AdOptions.Native(false).
        assertFalse(second.nativeVideoOnly)
        assertEquals(AdOptions.Native(false), second.options)
    }

    @Test
    fun readsTheEnabledAdNetworks() {
        val json = """{"adNets":[{"name":"Legacy","appKey":"k1","appId":"a1","timeout":2000},
            {"name":"Mintegral","appKey":"k2"}]}"""
        // The list is read from the "adNets" key into adNetworks; destructuring takes its first
        // two entries.
        val (legacy, mintegral) = converter.adapter(AdNetworksConfigResponse::class.java).fromJson(json)!!.adNetworks
        // appKey and appId map to key and id, and a 2000 ms timeout reads as 2 s.
        assertEquals(listOf("Legacy", "k1", "a1", Clock.seconds(2)), listOf(legacy.name, legacy.key, legacy.id, legacy.timeout))
        // Without appId the id is null, and without a timeout it takes the 1 minute default.
        assertEquals(listOf("Mintegral", "k2", null, Clock.minutes(1)), listOf(mintegral.name, mintegral.key, mintegral.id, mintegral.timeout))
    }

    @Test
    fun readsABillboardAdWithElementsOfSeveralTypes() {
        // Fields shared by every element and spliced into each one below: an exact appear time of
        // 250 ms, no hide time and portrait-only visibility.
        val common = """"visibility":{"portrait":true,"landscape":false},"appearTime":{"type":"EXACT","delay":250},
            "hideTime":null,"mandatory":true"""
        val json = """{"suggestionId":"s-1","rewardPages":["p1"],"pages":[{"tag":"p1","backgroundColor":"#FF000000",
            "dismissTime":{"type":"VIDEO_PLAYBACK_RELATIVE","videoTag":"v","position":{"type":"HALF"}},"elements":[
            {"type":"Button","tag":"b",$common,"onClick":{"type":"EXTERNAL","url":"https://ad.example/x"},"text":"Go"},
            {"type":"Image","tag":"i",$common,"onClick":{"type":"INTERNAL","action":"DISMISS"},"url":"https://ad.example/i.png",
             "size":{},"position":{}},
            {"type":"Rectangle","tag":"r",$common,"onClick":{"type":"INTERNAL","action":"NO_ACTION"},"backgroundColor":"#80FFFFFF",
             "size":{},"position":{}}]}]}"""
        val ad = converter.adapter(AdResponseModel::class.java).fromJson(json)!!
        assertEquals("s-1", ad.id)
        assertEquals(listOf("p1"), ad.rewardPages)
        val page = ad.pages.single()
        // The eight-digit colour is ARGB: "#FF000000" gives 0xFF000000, which is negative as an
        // Int.
        assertEquals(0xFF000000.toInt(), page.backgroundColor.argb)
        // The HALF position type reads as the Midpoint playback position.
        assertEquals(TriggerTime.VideoRelative.PlaybackPosition.Midpoint, (page.dismissTime as TriggerTime.VideoRelative).position)
        // The page gives no completeTime, so it takes an exact trigger with its default arguments.
        assertEquals(TriggerTime.Exact(), page.completeTime)
        // Each element's "type" field picks its model class; the empty size and position objects
        // are accepted as they are.
        val (button, image, rectangle) = page.elements
        button as ElementModel.Button
        assertEquals(listOf("b", "Go", true, false), listOf(button.tag, button.text, button.visibility.portrait, button.visibility.landscape))
        // onClick type EXTERNAL keeps its url, while INTERNAL carries an action instead.
        assertEquals(OnClick.External("https://ad.example/x"), button.onClick)
        assertEquals(Clock.millis(250), (button.appearTime as TriggerTime.Exact).delay)
        image as ElementModel.Image
        assertEquals(OnClick.Internal(OnClick.Internal.InternalAction.DISMISS), image.onClick)
        assertEquals("https://ad.example/i.png", image.url)
        assertEquals(0x80FFFFFF.toInt(), (rectangle as ElementModel.Rectangle).backgroundColor!!.argb)
    }

    @Test
    fun writesAReportListForPosting() {
        val fill = Report.Fill(
            "r1", "z1", "c1", NetworkType2.Wifi, AdNetwork.Tapsell, null, Clock.millis(120), "wf-1",
            listOf(AdNetworkFillResponse("Tapsell", FillStatus.FILLED, Clock.millis(90))), FillResult.FILLED,
            PrivacySettings(ConsentStatus.APPROVED, true, "store"), Clock.millis(1000), "id-1"
        )
        // The list is written through a List<Report> adapter, so the report's own subtype sets its
        // "type" field, here FILL.
        val type = Types.newParameterizedType(List::class.java, Report::class.java)
        val posted = JSONArray(converter.adapter<List<Report>>(type).toJson(listOf(fill))).getJSONObject(0)
        assertEquals("FILL", posted.getString("type"))
        assertEquals(listOf("r1", "z1", "c1", "Wifi", "Tapsell", "wf-1", "FILLED", "id-1"),
            listOf("requestId", "zoneId", "configId", "connection", "adNetwork", "waterfallId", "result", "id").map(posted::getString))
        // Durations and times are written as plain millisecond numbers: a latency of 120 and a
        // time of 1000.
        assertEquals(120L, posted.getLong("requestResponseLatency"))
        assertEquals(1000L, posted.getLong("time"))
        assertEquals("APPROVED", posted.getJSONObject("privacySettings").getString("userConsentStatus"))
        val response = posted.getJSONArray("response").getJSONObject(0)
        // JSONObject reads the duration back as an Int, so it compares equal to 90.
        assertEquals(listOf("Tapsell", "FILLED", 90), listOf(response["adNetwork"], response["fillStatus"], response["duration"]))
    }

    /**
     * A waterfall entry with no zoneId fails to read with JsonDataException.
     */
    @Test(expected = JsonDataException::class)
    fun rejectsAWaterfallEntryWithoutItsZone() {
        converter.adapter(RawAdNetworkAdConfig::class.java)
            .fromJson("""{"jsonType":"BANNER","adNetwork":"Tapsell","gapTime":0,"timeout":1000}""")
    }
}

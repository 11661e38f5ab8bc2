/*
 * Checks four rules of the mediation through its real objects. They are which application keys
 * pre-initialization accepts, that an interstitial waterfall is asked network by network with a
 * silent network left at its timeout, that developer params reach the zone waterfall request body,
 * and how report storage handles a repeat and a full store. Each test begins with a
 * MediationTesting start, which empties the process-wide holders and points the library at the
 * test server. Scheduled work only runs while runScheduledWork drives it.
 */
package ir.tapsell.mediation

import app.ads.AdCallback
import app.ads.AdRequest2
import app.runtime.ComponentRegistry2
import com.unity3d.player.UnityPlayer
import core.CoreComponent
import ir.tapsell.mediation.MediationJobsTest.Companion.fillReport
import ir.tapsell.mediation.MediationTesting.INTERSTITIAL_ZONE
import ir.tapsell.mediation.MediationTesting.context
import ir.tapsell.mediation.MediationTesting.quick
import ir.tapsell.mediation.MediationTesting.requests
import ir.tapsell.mediation.MediationTesting.runScheduledWork
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.MediationEndpoints

/** The rules the mediation's jobs rest on: the app key, the waterfall walk, request params, report storage. */
@RunWith(RobolectricTestRunner::class)
class MediationRulesTest {
    /**
     * Each key is written into the app's manifest meta-data and pre-initialization is run again. A
     * null result means the key was accepted; otherwise the thrown exception's type is checked.
     */
    @Test
    fun theAppKeyMustBe24HexDigitsOrAUuid() {
        MediationTesting.start("TestNet")
        val metaData = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            .applicationInfo!!.metaData
        fun startWith(key: String?): Throwable? {
            metaData.putString("ir.tapsell.mediation.APPLICATION_KEY", key)
            // Both holders are emptied before each attempt, so every key is tried from the same
            // empty state rather than after the previous key's run.
            AdRequestHolder.instance = null
            DialogHolder.instance = null
            return runCatching { MediatorInitializer().preInitialize(context) }.exceptionOrNull()
        }
        // Accepted: 24 hex digits in mixed case, and a hyphenated UUID.
        assertNull(startWith("0123456789abcdefABCDEF01"))
        assertNull(startWith("123e4567-e89b-12d3-a456-426614174000"))
        // Rejected: these 23 characters are one short, the next key has 24 but ends in the non-hex
        // 'g', and a missing key is rejected too.
        assertTrue(startWith("0123456789abcdef0123456") is TapsellManifestException)
        assertTrue(startWith("0123456789abcdef0123456g") is TapsellManifestException)
        assertTrue(startWith(null) is TapsellManifestException)
    }

    /**
     * The fill must come at least 300 ms after the request, the value handed to the server's
     * timing set-up. That shows the first, silent network was waited on before the second was
     * asked.
     */
    @Test
    fun theWaterfallIsAskedInOrderAndASilentNetworkIsLeftAtItsTimeout() {
        val mediator = MediationTesting.start("Legacy", "Mintegral") { MediationEndpoints.timing(it, 60_000, 300) }
        // Waits until the interstitial zone's waterfall is in the mediator's storage before the
        // request below is made.
        runScheduledWork { mediator.mediatorState().waterfallStorage.containsKey(INTERSTITIAL_ZONE) }
        // Test adapters in the networks' places; the first never answers.
        val registry = AdNetworkRegistry(MediatorLifecycle()).apply {
            enabledAdNetworks = listOf(AdNetwork.Legacy, AdNetwork.Mintegral)
            adaptersByName[AdNetwork.Legacy] = listOf(FakeNetwork.Interstitial("first"))
            adaptersByName[AdNetwork.Mintegral] = listOf(FakeNetwork.Interstitial("second"))
        }
        // Only an adapter whose latest logged call starts with "second" answers, so the first
        // adapter's request gets no callback at all.
        FakeNetwork.answer = { id, listener -> if (FakeNetwork.calls.last().startsWith("second")) listener.onSuccess(id) }
        // The request manager is built by hand around the test registry, while state, consent and
        // sdk config come from the started library.
        val engine = app.ads.AdRequestManager(
            mediator.mediatorState(), RequestStateRegistry(RequestManager()), registry, NetworkTypeDetector(context),
            mediator.consentDependencies, ComponentRegistry2.getComponent(CoreComponent::class.java)!!.sdkConfig,
        )
        // A success writes the elapsed time into outcome and a failure writes its message instead,
        // which the startsWith check below then shows.
        var outcome: String? = null
        val started = System.currentTimeMillis()
        engine.requestAds(
            AdRequest2.InterstitialRequest(INTERSTITIAL_ZONE), UnityPlayer.currentActivity, null,
            object : AdCallback {
                override fun onSuccess(requestId: String) { outcome = "filled after ${System.currentTimeMillis() - started}" }
                override fun onFailure(message: String) { outcome = message }
            }, 1
        )
        // Drives scheduled work for up to 10 seconds and stops as soon as either callback has
        // fired.
        runScheduledWork(10_000) { outcome != null }
        // The ids each adapter was asked for follow the two networks' formats: the first gets
        // "legacy-" plus the zone, the second a "placement-…~unit-…" pair.
        assertEquals(
            listOf("first request legacy-$INTERSTITIAL_ZONE", "second request placement-$INTERSTITIAL_ZONE~unit-$INTERSTITIAL_ZONE"),
            FakeNetwork.calls
        )
        assertTrue(outcome!!, outcome!!.startsWith("filled after "))
        // For example, a fill at 340 ms passes, while one at 120 ms would mean the silent network
        // was not waited on.
        assertTrue(outcome!!, outcome!!.removePrefix("filled after ").toLong() >= 300)
    }

    /**
     * Invokes the waterfall update action directly with two developer params. It then checks that
     * the JSON body sent to the zone's endpoint carries them unchanged under
     * extraParams.developerParams.
     */
    @Test
    fun requestParamsReachTheZoneWaterfallRequestAsGiven() {
        val mediator = MediationTesting.startWithTestNetwork()
        WaterfallUpdateRequestAction(
            mediator.mediatorState(), INTERSTITIAL_ZONE, "request-1", mapOf("level" to "12", "mode" to "hard")
        ).invoke()
        // The action's request goes out through scheduled work, so that work is driven until the
        // server has logged one.
        runScheduledWork { requests("/api/v1/waterfall/zone/").isNotEmpty() }
        // single() also asserts that exactly one request was sent for this zone since the test's
        // start.
        val body = JSONObject(requests("/api/v1/waterfall/zone/$INTERSTITIAL_ZONE").single().body)
        val params = body.getJSONObject("extraParams").getJSONObject("developerParams")
        // Rebuilds a string map from the JSON keys, so the check covers names and values and fails
        // on any extra key.
        assertEquals(mapOf("level" to "12", "mode" to "hard"), params.keys().asSequence().associateWith { params.getString(it) })
    }

    /**
     * The config caps storage at two reports.
     */
    @Test
    fun aReportIsStoredOnceAndAFullStorageIsWiped() {
        val mediator = MediationTesting.start("TestNet", config = quick + ("maxStoredReportsCount" to 2))
        val reports = mediator.reportManager()
        val first = fillReport("a")
        reports.storeReport(first)
        // Storing the same report object again leaves a single entry.
        reports.storeReport(first)
        assertEquals(listOf("a"), reports.reportStorage.map { it.requestId })
        reports.storeReport(fillReport("b"))
        // With "a" and "b" stored the cap of 2 is reached, and adding "c" leaves only "c": the
        // older entries are wiped rather than just the oldest being dropped.
        reports.storeReport(fillReport("c"))
        assertEquals(listOf("c"), reports.reportStorage.map { it.requestId })
    }
}

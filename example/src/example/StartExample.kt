package example

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import android.app.Activity
import app.runtime.ComponentRegistry2
import core.CoreComponent
import ir.tapsell.core.TapsellInitProvider
import ir.tapsell.session.SessionFlowHolder
import logging.TapsellLogger
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import session.SessionComponent
import standin.NtpResponder
import standin.SentryEndpoints
import standin.StandInServer

/**
 * The example host app (example/AndroidManifest.xml: the library's provider and an app key), run
 * under Robolectric. It does the host's part and no more, then prints what the library did.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        // The SDK's servers and an NTP server: stand-ins on 127.0.0.1 (the NTP one 90 s ahead).
        val server = StandInServer().start()
        val ntp = NtpResponder(90_000).start()
        // The host app's WorkManager, with the test driver standing in for the device's job scheduler.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Settings: the stored SDK config's base URLs, NTP hosts and crash-report endpoint point at
        // the stand-ins, and errors are forwarded.
        val urls = JSONObject().put("apiBaseUrl", server.baseUrl()).put("serveApiBaseUrl", server.baseUrl()).put("eventApiBaseUrl", server.baseUrl())
            .put("ntpHosts", JSONArray().put(ntp.host()))
            .put("sentryEnvelopeUrl", server.baseUrl() + SentryEndpoints.PATH).put("sentryDsn", "example-dsn").put("sentryLogLevel", "ERROR")
        app.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE).edit().putString("sdk-config", urls.toString()).commit()
        // The host app starts: Android creates the library's provider.
        Robolectric.setupContentProvider(TapsellInitProvider::class.java, "com.example.game.tapsellinitprovider")

        val core = ComponentRegistry2.getComponent(CoreComponent::class.java)!!
        println("Components up: ${ComponentRegistry2.componentsByName.keys}")
        runDevice(15_000) { core.userIdProvider.cachedUserId() != null && server.requests().any { it.path.startsWith("/api/v1/sdk-config/") } }
        runDevice(500)
        println("App id: ${ComponentRegistry2.mediationApplicationId}")
        println("Config received: id=${core.sdkConfig.getString("id", "")}, appStatus=${core.sdkConfig.getString("appStatus", "")}")
        println("User id stored: ${core.userIdProvider.cachedUserId()}")

        val clock = ComponentRegistry2.getComponent(SessionComponent::class.java)!!.clock
        runDevice(5_000) { clock.getNtpTimeMs() != null }
        val ntpTime = clock.getNtpTimeMs()!!
        println("NTP time: $ntpTime, offset measured: ${ntpTime - System.currentTimeMillis()} ms")

        // The game's activity comes to the front and leaves it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        runDevice(300)
        activity.pause()
        runDevice(300)
        val flow = SessionFlowHolder.instance!!
        println("Session number: ${flow.sessionIdProvider.sessionNumber}, flow: ${flow.activities.toList()}")

        TapsellLogger.error("Example", "Something went wrong in the game", IllegalStateException("example failure"))
        runDevice(10_000) { SentryEndpoints.envelopes(server).isNotEmpty() }
        SentryEndpoints.envelopes(server).map { it[2] }.forEach {
            val exception = it.getJSONObject("exception").getJSONArray("values").getJSONObject(0)
            println("Envelope received: level=${it["level"]}, message=${it["message"]}, exception=${exception["type"]}: ${exception["value"]}")
        }
        ntp.close()
        server.stop()
    }

    /** Lets time pass on the device: the main thread runs, and enqueued work runs once its constraints are met. */
    private fun runDevice(millis: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            ShadowLooper.idleMainLooper()
            WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
                .forEach { runCatching { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) } }
            Thread.sleep(20)
        }
    }
}

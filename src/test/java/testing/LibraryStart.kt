package testing

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tapsell.core.TapsellInitProvider
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * Does the host app's part, as example/AndroidManifest.xml's app would: WorkManager initialized,
 * the stored SDK config's base URLs set to the stand-in server, then the library's provider started.
 */
object LibraryStart {
    fun start(server: StandInServer = StandInServer().start(), config: Map<String, Any> = emptyMap()): Context {
        ShadowLog.stream = System.out
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        val stored = JSONObject(mapOf("ntpHosts" to listOf("127.0.0.1")) + baseUrls(server) + config).toString()
        // The own ad network keeps its servers' URLs in its own stored config, as a fetched one would.
        context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE).edit().putString("sdk-config", stored)
            .putString("billboard-config", JSONObject(baseUrls(server)).toString()).commit()
        Robolectric.setupContentProvider(TapsellInitProvider::class.java, "com.example.game.tapsellinitprovider")
        return context
    }

    fun baseUrls(server: StandInServer) = listOf("apiBaseUrl", "serveApiBaseUrl", "eventApiBaseUrl")
        .associateWith { server.baseUrl() }

    /**
     * Lets the library work until [until] holds, up to [millis]: runs what it posted to the main
     * thread, and the WorkManager tasks it enqueued once the device would meet their constraints
     * (delays still hold them back).
     */
    fun settle(millis: Long = 10_000, until: () -> Boolean = { false }) {
        val context = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            ShadowLooper.idleMainLooper()
            WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()
                .forEach { runCatching { WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(it.id) } }
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }
}

/*
 * Checks that starting the library fetches the billboard remote config once from the app's config
 * path. The config must be stored as JSON text under "billboard-config" in the "tapsell_storage"
 * preferences.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.MediationTesting
import ir.tapsell.mediation.adapter.AdNetworkTesting
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardConfigTest {
    @Test
    fun theRemoteConfigIsFetchedForTheAppAndStored() {
        AdNetworkTesting.start(AdNetwork.Tapsell)
        val prefs = MediationTesting.context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE)
        // Waits until the stored text mentions eventRequestChunkCount, which shows the fetched
        // config has been written.
        AdNetworkTesting.settle(10_000) { prefs.getString("billboard-config", "")!!.contains("eventRequestChunkCount") }
        // The stored text must parse as JSON and give eventRequestChunkCount as 1.
        assertEquals(1, JSONObject(prefs.getString("billboard-config", null)!!).getInt("eventRequestChunkCount"))
        // The config must have been fetched exactly once.
        assertEquals(1, BillboardTesting.received("/api/v1/configs/tapsell-app-5f3c2a1b9d8e7f6a5b4c3d2e").size)
    }
}

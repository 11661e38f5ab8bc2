/*
 * Checks that one setUserConsent(true) call reaches both networks' SDKs: the legacy SDK's
 * gdprConsent becomes true and MBridgeSDK's consentStatus becomes 1. Work is driven for up to 5
 * seconds until both hold.
 */
package ir.tapsell.mediation.adapter

import com.mbridge.msdk.MBridgeSDK
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ir.tapsell.sdk.Tapsell as LegacySdk

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    @Test
    fun theUsersConsentReachesEachNetworksSdk() {
        AdNetworkTesting.start(AdNetwork.Legacy, AdNetwork.Mintegral)
        Tapsell.setUserConsent(true)
        AdNetworkTesting.settle(5000) { LegacySdk.gdprConsent == true && MBridgeSDK.consentStatus == 1 }
        assertEquals(true, LegacySdk.gdprConsent)
        assertEquals(1, MBridgeSDK.consentStatus)
    }
}

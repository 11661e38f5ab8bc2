/*
 * Runs one full-screen ad request against the Tapsell SDK for a single mediation request id; the
 * interstitial and rewarded providers queue these. The result comes back through an
 * AdRequestListener built from the shared state, the mediation listener, the request id and the
 * zone.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import app.runtime.EnvironmentHolder
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdState
import ir.tapsell.mediation.adapter.legacy.adaptation.AdRequestListener as FullScreenAdRequestListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import app.ads.MediationListener

internal class RequestAdAction(
    val context: Context,
    val zoneId: String,
    val adapter: FullScreenAdState,
    val listener: MediationListener,
    val mediationRequestId: String
) : () -> Unit {
    override fun invoke() {
        // Marks the request as coming through mediation and names the developer platform after the
        // current environment.
        val requestOptions = TapsellAdRequestOptions().apply {
            sdkPlatform = SdkPlatformEnum.MEDIATION
            // setPlatform is applied to the instance from getInstance, and its platform value is
            // then read back for setDevPlatform.
            setDevPlatform(PlatformHelper.getInstance().apply {
                setPlatform(EnvironmentHolder.current.name)
            }.platform)
        }
        Tapsell.requestAd(
            context,
            zoneId,
            requestOptions,
            FullScreenAdRequestListener(adapter, listener, mediationRequestId, zoneId)
        )
    }
}

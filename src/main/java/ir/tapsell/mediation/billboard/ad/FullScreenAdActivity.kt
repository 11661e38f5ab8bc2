package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import ir.tapsell.mediation.billboard.AdEventHub
import ir.tapsell.mediation.billboard.AdStateHolder
import ir.tapsell.mediation.billboard.AdStateStore
import ir.tapsell.mediation.billboard.AdViewRegistry

/**
 * The activity a full-screen billboard ad is shown in; the ad's id comes as the intent extra
 * "fullscreen-ad-id", and the component fills its fields (FullScreenAdInjector).
 */
class FullScreenAdActivity : Activity() {
    internal lateinit var onboardAdsHolder: AdViewRegistry
    lateinit var adEventHub: AdEventHub
    lateinit var elementHandler: AdStateStore
    internal lateinit var timerHandler: AdStateHolder
}

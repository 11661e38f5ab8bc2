package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import app.runtime.ComponentRegistry2
import ir.tapsell.mediation.billboard.AdEventHub
import ir.tapsell.mediation.billboard.AdStateHolder
import ir.tapsell.mediation.billboard.AdStateStore
import ir.tapsell.mediation.billboard.AdViewRegistry
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.BillboardTags
import ir.tapsell.mediation.billboard.FullScreenAdView
import ir.tapsell.mediation.billboard.NoAdIdLogger
import ir.tapsell.mediation.billboard.WindowInsetsHelper
import logging.TapsellLogger

/**
 * The activity a full-screen billboard ad is shown in; the ad's id comes as the intent extra
 * "fullscreen-ad-id", and the component fills its fields (FullScreenAdInjector).
 *
 * The ad's presenter ([FullScreenAdView]) has already built the ad's layout in its container and
 * stored its page draw under the ad id; this activity shows the container as its content, runs
 * that draw once, hands the device back button to the ad's back-button elements, pauses the ad
 * while the activity is in the background and is finished by the presenter on dismiss.
 */
class FullScreenAdActivity : Activity() {
    internal lateinit var onboardAdsHolder: AdViewRegistry
    lateinit var adEventHub: AdEventHub
    lateinit var elementHandler: AdStateStore
    internal lateinit var timerHandler: AdStateHolder

    /** The id of the ad shown here; null until [onCreate] has found the ad. */
    private var adId: String? = null
    private var adView: FullScreenAdView? = null
    /** Set while the ad is paused because the activity left the screen. */
    private var paused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra(AD_ID_EXTRA)
        if (id == null) {
            NoAdIdLogger()
            finish()
            return
        }
        val component = ComponentRegistry2.getComponent(BillboardComponent::class.java)
        if (component == null) {
            TapsellLogger.error(
                BillboardTags.BILLBOARD_TAG,
                BillboardTags.ACTIVITY_TAG,
                "Unable to find billboard component in full screen activity"
            )
            finish()
            return
        }
        component.bindActivity(this)
        val view = onboardAdsHolder.adViews[id] as? FullScreenAdView
        if (view == null) {
            TapsellLogger.error(
                BillboardTags.BILLBOARD_TAG,
                BillboardTags.ACTIVITY_TAG,
                "No full screen ad was found with the provided id",
                "Id" to id
            )
            finish()
            return
        }
        adId = id
        adView = view
        view.activity = this

        // After a configuration change the container still sits in the earlier window.
        (view.container.parent as? ViewGroup)?.removeView(view.container)
        setContentView(view.container)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsHelper.attachInsetsListener(view.container)
        }

        // The page draw is taken out, so a recreated activity shows the drawn layout again
        // instead of drawing the next page.
        @Suppress("UNCHECKED_CAST")
        (timerHandler.pendingStates.remove(id) as? () -> Unit)?.invoke()
    }

    override fun onResume() {
        super.onResume()
        val id = adId
        if (paused && id != null) {
            paused = false
            adEventHub.resumeAd(id)
        }
    }

    /** A dismissed ad, whose activity is finishing, is not paused. */
    override fun onPause() {
        val id = adId
        if (!isFinishing && id != null) {
            paused = true
            adEventHub.pauseAd(id)
        }
        super.onPause()
    }

    /**
     * The device back button belongs to the ad: its back-button elements get it, and the activity
     * closes only when the ad is dismissed.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        adId?.let { elementHandler.adStates[it] }?.toList()?.forEach { it() }
    }

    override fun onDestroy() {
        adView?.let { if (it.activity === this) it.activity = null }
        // A finishing activity ends the ad's show, which the adapters report as closed; a
        // configuration change does not.
        if (isFinishing) adId?.let { adEventHub.showCompleted(it) }
        super.onDestroy()
    }

    companion object {
        /** The intent extra that carries the id of the ad to show. */
        const val AD_ID_EXTRA = "fullscreen-ad-id"
    }
}

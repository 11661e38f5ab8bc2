/*
 * Loads, shows and destroys Mintegral banners for the mediation layer, keying all state by
 * mediation request id. requestBanner parses the zone id, maps the requested size to a Mintegral
 * BannerSize and, for each request id, creates and loads an MBBannerView on the urgent executor. A
 * BannerLoadListener attached to each view fills bannerAds, loadedIds and the signal maps.
 * showBanner needs a successful load first; it then wires the signals to the show callbacks and
 * adds the view to the container. destroy undoes both steps.
 */
package ir.tapsell.mediation.adapter.mintegral

import app.adapter.AdListenerHolder
import app.adapter.AdStage
import app.adapter.BannerAdapter
import app.ads.BannerSize2 as Length
import app.ads.MediationAdRequest
import app.ads.MediationListener
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import app.runtime.TaskExecutors.executeUrgent
import signal.AdElement as Atomic
import signal.whenReady as waitFor
import ir.tapsell.mediation.billboard.dpToPx
import signal.AdElementStore.getOrCreate as signalFor
import app.container.AdContainer

class MintegralBannerAdapter(
    val infoAdapter: ZoneIdParser,
    val context: Context
) : BannerAdapter() {
    /**
     * Filled by BannerLoadListener on load success, read by showBanner and emptied per id by
     * destroy.
     */
    val bannerAds: MutableMap<String, BannerAd> = mutableMapOf()
    /**
     * Set by showBanner so that destroy can empty the container later.
     */
    val containers: MutableMap<String, AdContainer> = mutableMapOf()
    /**
     * Per-id signals that BannerLoadListener sets and showBanner waits on.
     */
    val clickSignals: MutableMap<String, Atomic<Boolean>> = mutableMapOf()
    val impressionSignals: MutableMap<String, Atomic<Boolean>> = mutableMapOf()
    /**
     * Ids whose load has finished, whether it succeeded or failed; destroy does not remove entries
     * from it.
     */
    val loadedIds: MutableList<String> = mutableListOf()
    /**
     * Throws AdNotFoundException at stage DESTROY when no loaded banner exists for the id, and in
     * that case the container and signals for the id are left as they are.
     */
    override fun destroy(id: String) {
        val bannerAd = bannerAds.remove(id)
        if (bannerAd != null) {
            // The view was already taken out of bannerAds, so the queued release acts on the
            // captured instance.
            executeUrgent {
                bannerAd.view.release()
            }
        } else {
            throw AdNotFoundException(AdNetwork.Mintegral, type, id, AdStage.DESTROY)
        }
        val container = containers.remove(id)
        if (container != null) {
            executeUrgent {
                container.removeAllViews()
            }
        }
        clickSignals.remove(id)
        impressionSignals.remove(id)
    }

    override fun requestBanner(
        request: MediationAdRequest.BannerMediationRequest,
        activity: Activity?,
        listener: MediationListener
    ) {
        // A null result means the zone id did not give exactly two parts, so every request id gets
        // the same error and nothing is loaded.
        val mintegralInfo = infoAdapter.parseZoneId(request.zoneId)
        if (mintegralInfo == null) {
            val error = "Could not parse the provided zone id: ${request.zoneId}"
            request.mediationRequestIds.forEach { id ->
                listener.onError(id, error, emptyList())
            }
        } else {
            // The first argument is Mintegral's banner size type
            val bannerSize = when (request.bannerSize) {
                Length.BANNER_160_600 -> BannerSize(5, 160, 600)
                Length.BANNER_300_50 -> BannerSize(5, 300, 50)
                Length.BANNER_320_50 -> BannerSize(4, 320, 50)
                Length.BANNER_320_90 -> BannerSize(1, 320, 90)
                Length.BANNER_320_100 -> BannerSize(5, 320, 100)
                Length.BANNER_250_250 -> BannerSize(5, 250, 250)
                Length.BANNER_300_250 -> BannerSize(2, 300, 250)
                Length.BANNER_468_60 -> BannerSize(5, 468, 60)
                Length.BANNER_728_90 -> BannerSize(5, 728, 90)
                // The 320 by 50 given for adaptive requests are also the dimensions showBanner
                // later lays out.
                Length.BANNER_ADAPTIVE -> BannerSize(3, 320, 50)
            }
            // Each request id gets its own view and listener, so each id gets its own bannerAds
            // entry.
            request.mediationRequestIds.forEach { id ->
                executeUrgent {
                    // Falls back to the adapter's context when no activity is passed.
                    val bannerView = MBBannerView(activity ?: context)
                    bannerView.init(bannerSize, mintegralInfo.placementId, mintegralInfo.unitId)
                    bannerView.setBannerAdListener(
                        BannerLoadListener(bannerSize, bannerView, listener, this@MintegralBannerAdapter, id)
                    )
                    bannerView.load()
                }
            }
        }
    }

    override fun showBanner(
        id: String,
        container: AdContainer,
        bannerOptions: AdOptions.Banner?,
        activity: Activity,
        listener: AdListenerHolder.AdCallback
    ) {
        val bannerAd = bannerAds[id]
        if (bannerAd != null) {
            // getOrCreate lets waiting start even if the SDK has not yet reported the event, or
            // has already set it.
            signalFor(clickSignals, id).waitFor {
                listener.onAdClicked()
            }
            signalFor(impressionSignals, id).waitFor {
                listener.onImpressionFilled()
            }
            // Recorded before the view is added, so destroy can clear this container.
            containers[id] = container
            executeUrgent {
                // Width and height are the BannerSize values in dp, converted to pixels with the
                // adapter's context and centred in the frame.
                bannerAd.view.layoutParams = FrameLayout.LayoutParams(
                    bannerAd.size.width.dpToPx(context),
                    bannerAd.size.height.dpToPx(context),
                    Gravity.CENTER
                )
                container.addView(bannerAd.view)
            }
        } else {
            // Reached when the id never loaded successfully or was already destroyed.
            throw AdNotFoundException(AdNetwork.Mintegral, type, id)
        }
    }

    /**
     * Pairs a loaded view with the size it was loaded at, which showBanner needs for layout.
     */
    data class BannerAd(val view: MBBannerView, val size: BannerSize) {
        override fun toString(): String = "MintegralBannerAd(view=$view, size=$size)"
    }
}

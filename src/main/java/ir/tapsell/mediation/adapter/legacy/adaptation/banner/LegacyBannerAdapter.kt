/*
 * Manages the legacy SDK's banner ads in three steps: requesting them, attaching them to a host
 * container and tearing them down. requestBanner maps the mediation banner size to a
 * TapsellBannerType and builds one TapsellBannerView per mediation request id. Each view's events
 * go to a BannerEventListener, which also holds this adapter. showBanner looks the view up in
 * bannerViews by id, remembers the container and hooks the click and impression signals to the
 * show listener. destroy then releases both the view and the container for that id. All view work
 * runs through TaskExecutors.executeUrgent.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import app.ads.BannerSize2
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.adapter.AdListenerHolder
import app.adapter.AdStage
import app.adapter.BannerAdapter
import app.runtime.EnvironmentHolder
import app.runtime.TaskExecutors
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import app.container.AdContainer
import signal.whenReady
import signal.AdElement
import signal.AdElementStore

internal class LegacyBannerAdapter(
    val context: Context
) : BannerAdapter() {

    /**
     * Banner views keyed by mediation request id; showBanner and destroy both throw
     * AdNotFoundException when an id is absent here.
     */
    val bannerViews = mutableMapOf<String, TapsellBannerView>()
    /**
     * Containers recorded by showBanner so destroy can empty them later.
     */
    val containers = mutableMapOf<String, AdContainer>()
    /**
     * Per-id click and impression signals, read through AdElementStore in showBanner.
     */
    val clickSignals = mutableMapOf<String, AdElement<Boolean>>()
    val impressionSignals = mutableMapOf<String, AdElement<Boolean>>()

    override fun destroy(id: String) {
        // The view is removed from the map at once, but destroyed later on the urgent executor. An
        // unknown id throws before the container is touched.
        bannerViews.remove(id)?.let {
            TaskExecutors.executeUrgent { it.destroy() }
        } ?: throw AdNotFoundException(
            adNetwork = AdNetwork.Legacy,
            type = type,
            adId = id,
            stage = AdStage.DESTROY
        )
        containers.remove(id)?.let {
            TaskExecutors.executeUrgent { it.removeAllViews() }
        }
    }

    override fun requestBanner(
        request: MediationAdRequest.BannerMediationRequest,
        activity: Activity?,
        listener: MediationListener
    ) {
        // Only these four sizes are supported. Any other size falls to null and fails the whole
        // request.
        val bannerType = when (request.bannerSize) {
            BannerSize2.BANNER_320_50 -> TapsellBannerType.BANNER_320x50
            BannerSize2.BANNER_300_250 -> TapsellBannerType.BANNER_300x250
            BannerSize2.BANNER_320_100 -> TapsellBannerType.BANNER_320x100
            BannerSize2.BANNER_250_250 -> TapsellBannerType.BANNER_250x250
            else -> null
        } ?: run {
            // Every id in the request gets the same error and no view is built, so no id is left
            // without a callback.
            request.mediationRequestIds.forEach { id ->
                listener.onError(id, "Banner size not supported.", emptyList())
            }
            return
        }

        // Each mediation request id gets its own view, so a request with three ids loads three
        // separate ads.
        request.mediationRequestIds.forEach { id ->
            TaskExecutors.executeUrgent {
                // The host activity is preferred when given; otherwise the adapter's context is
                // used.
                val contextToUse = activity ?: context
                val bannerView = TapsellBannerView(contextToUse, bannerType, request.zoneId)

                bannerView.setEventListener(
                    BannerEventListener(
                        listener,
                        id,
                        this@LegacyBannerAdapter,
                        bannerView
                    )
                )

                // The legacy SDK is told this load comes from mediation and which environment is
                // running. The platform name is set on the shared PlatformHelper instance just
                // before it is read.
                bannerView.loadAd(
                    activity ?: bannerView.context,
                    request.zoneId,
                    SdkPlatformEnum.MEDIATION,
                    PlatformHelper.getInstance().apply {
                        setPlatform(EnvironmentHolder.current.name)
                    }.platform,
                    bannerType
                )
            }
        }
    }

    /**
     * Requires a view already stored for id. The container is kept for destroy.
     */
    override fun showBanner(
        id: String,
        container: AdContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdListenerHolder.AdCallback
    ) {
        // The view stays in bannerViews after showing, so a later destroy can still find it.
        val bannerView = bannerViews[id]
        if (bannerView == null) {
            throw AdNotFoundException(
                adNetwork = AdNetwork.Legacy,
                type = type,
                adId = id
            )
        }

        containers[id] = container

        // whenReady fires the callback once the signal for this id is ready, which links SDK
        // events to this show's listener.
        AdElementStore.get(clickSignals, id).whenReady {
            listener.onAdClicked()
        }
        AdElementStore.get(impressionSignals, id).whenReady {
            listener.onImpressionFilled()
        }

        // Add banner view to container
        TaskExecutors.executeUrgent {
            // A width or height already set on the view is kept; otherwise the banner fills the
            // width and wraps its height, centred in the FrameLayout.
            bannerView.layoutParams = FrameLayout.LayoutParams(
                bannerView.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                bannerView.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            container.addView(bannerView)
        }
    }

}

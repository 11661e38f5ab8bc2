package ir.tapsell.mediation

import android.app.Activity
import android.content.Context
import app.adapter.AdListenerHolder
import app.adapter.AdapterRegistry
import app.adapter.BannerAdapter
import app.adapter.InterstitialAdapter
import app.adapter.RewardedAdapter
import app.ads.MediationAdRequest
import app.ads.MediationListener
import app.common.AdType
import app.completion.CompletionState
import app.container.AdContainer
import core.CoreComponent
import initialization.AdapterInitListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import mediator.AdSdkComponent

/**
 * A test-only ad network, started the way a network's initializer is started. The stand-in
 * server names it "TestNet", which the SDK reads as [AdNetwork.Unknown], so it stands for no
 * network the project holds. Its adapters answer each request as [answer] says and show an ad by
 * reporting impression, click and close (and a reward for rewarded ads).
 */
class FakeNetwork : AdapterInitializer<FakeNetwork.Component>() {
    class Component : components.Component

    override val componentType = Component::class.java
    override val adNetwork = AdNetwork.Unknown

    override fun buildComponent(coreComponent: CoreComponent, mediatorComponent: AdSdkComponent) = Component()

    override fun initialize(context: Context, adNetworkConfig: AdNetworkConfig, callback: AdapterInitListener) {
        callback.onSuccess(
            AdapterRegistry.forAdNetwork(adNetwork)
                .register(AdType.INTERSTITIAL, Interstitial())
                .register(AdType.REWARDED, Rewarded())
                .register(AdType.BANNER, Banner())
        )
    }

    /** An interstitial adapter that answers as [answer] says and records its calls in [calls]. */
    class Interstitial(private val name: String = "TestNet") : InterstitialAdapter() {
        override fun requestInterstitial(
            request: MediationAdRequest.InterstitialMediationRequest, activity: Activity?, listener: MediationListener,
        ) {
            request.mediationRequestIds.forEach { calls += "$name request ${request.zoneId}"; answer(it, listener) }
        }

        override fun showInterstitial(
            zoneId: String, options: AdOptions.Interstitial?, activity: Activity, listener: AdListenerHolder.InterstitialCallback,
        ) {
            calls += "$name show $zoneId"
            show(listener)
        }
    }

    class Rewarded : RewardedAdapter() {
        override fun requestRewarded(
            request: MediationAdRequest.RewardedMediationRequest, activity: Activity?, listener: MediationListener,
        ) {
            request.mediationRequestIds.forEach { answer(it, listener) }
        }

        override fun showRewarded(
            zoneId: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdListenerHolder.RewardListener,
        ) {
            calls += "TestNet showRewarded $zoneId"
            listener.onRewardEarned()
            showAd(listener)
        }
    }

    class Banner : BannerAdapter() {
        override fun requestBanner(
            request: MediationAdRequest.BannerMediationRequest, activity: Activity?, listener: MediationListener,
        ) {
            request.mediationRequestIds.forEach { answer(it, listener) }
        }

        override fun showBanner(
            zoneId: String, container: AdContainer, options: AdOptions.Banner?, activity: Activity,
            listener: AdListenerHolder.AdCallback,
        ) {
            val gravity = (container.layoutParams as android.widget.FrameLayout.LayoutParams).gravity
            calls += "TestNet showBanner $zoneId in ${(container.parent as android.view.View).id} at $gravity"
            listener.onImpressionFilled()
        }

        override fun destroy(zoneId: String) {
            calls += "TestNet destroy $zoneId"
        }
    }

    companion object {
        /** How the adapters answer a request for an id; filling it unless a test says otherwise. */
        var answer: (id: String, listener: MediationListener) -> Unit = { id, listener -> listener.onSuccess(id) }

        /** How the interstitial adapter shows an ad; reporting its events unless a test says otherwise. */
        var show: (AdListenerHolder.InterstitialCallback) -> Unit = { showAd(it) }

        /** The adapters' calls, in order. */
        val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

        private fun showAd(listener: AdListenerHolder.ShowListener) {
            listener.onImpressionFilled()
            listener.onAdClicked()
            listener.onClosed(CompletionState.COMPLETED)
        }

        /** Starts the network as the start-up provider starts a network's initializer. */
        fun install(context: Context) {
            calls.clear()
            answer = { id, listener -> listener.onSuccess(id) }
            show = { showAd(it) }
            FakeNetwork().apply {
                preInitialize(context)
                postInitialize(context)
            }
        }
    }
}

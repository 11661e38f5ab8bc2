/*
 * Turns the legacy SDK's banner view events into mediation results and signals for one mediation
 * request id, running each handler on the default task executor. When a request is filled, the
 * banner view is registered in the adapter's bannerViews map, success is reported, and then the
 * impression signal is raised. A click raises the click signal. Each of the three failure events
 * reports an error with either the SDK's message or a fixed one, while hiding the banner does
 * nothing.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import app.runtime.TaskExecutors
import app.ads.MediationListener
import extras.ResponseExtras
import signal.AdElementStore
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener

internal class BannerEventListener(
    private val listener: MediationListener,
    private val mediationRequestId: String,
    private val adapter: LegacyBannerAdapter,
    private val bannerView: TapsellBannerView,
) : TapsellBannerViewEventListener {
    override fun onAdClicked() {
        TaskExecutors.executeDefault {
            AdElementStore.getOrCreate(adapter.clickSignals, mediationRequestId).setValue(true)
        }
    }

    override fun onError(message: String) {
        TaskExecutors.executeDefault {
            listener.onError(mediationRequestId, message, ResponseExtras.empty())
        }
    }

    override fun onHideBannerView() = Unit

    override fun onNoAdAvailable() {
        TaskExecutors.executeDefault {
            listener.onError(mediationRequestId, "No ad available", ResponseExtras.empty())
        }
    }

    override fun onNoNetwork() {
        TaskExecutors.executeDefault {
            listener.onError(mediationRequestId, "No connection.", ResponseExtras.empty())
        }
    }

    override fun onRequestFilled() {
        TaskExecutors.executeDefault {
            // The view is stored before onSuccess, so it is already registered under this id when
            // success is reported.
            adapter.bannerViews[mediationRequestId] = bannerView
            listener.onSuccess(mediationRequestId, ResponseExtras.empty())
            AdElementStore.getOrCreate(adapter.impressionSignals, mediationRequestId).setValue(true)
        }
    }
}

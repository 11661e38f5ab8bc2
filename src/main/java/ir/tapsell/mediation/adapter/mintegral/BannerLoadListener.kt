/*
 * Forwards Mintegral banner callbacks for one mediation request id into the shared state of its
 * MintegralBannerAdapter, with every reaction posted to the default executor. A load success
 * stores the view and size in bannerAds, reports success and records the id in loadedIds. A load
 * failure reports the SDK message and may queue release of the view on the urgent executor.
 * Impressions and clicks set the per-id signals that showBanner waits on, and the remaining
 * callbacks do nothing.
 */
package ir.tapsell.mediation.adapter.mintegral

import app.ads.MediationListener
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import app.runtime.TaskExecutors.executeDefault
import app.runtime.TaskExecutors.executeUrgent
import signal.AdElementStore.getOrCreate as signalFor

class BannerLoadListener(
    private val size: BannerSize, private val view: MBBannerView, private val listener: MediationListener,
    private val adapter: MintegralBannerAdapter, private val zoneId: String
) :
    BannerAdListener {
    override fun onLoadFailed(ids: MBridgeIds, message: String) {
        executeDefault {
            listener.onError(zoneId, message, emptyList())
            // The release runs only when the id is not yet in loadedIds; the id is added first, so
            // any later callback for it skips this branch.
            if (!adapter.loadedIds.contains(zoneId)) {
                adapter.loadedIds.add(zoneId)
                executeUrgent {
                    view.release()
                }
            }
        }
    }

    override fun onLoadSuccessed(ids: MBridgeIds) {
        executeDefault {
            // Stored before onSuccess is reported, so bannerAds already holds the ad when the
            // listener hears of the success.
            adapter.bannerAds[zoneId] = MintegralBannerAdapter.BannerAd(view, size)
            listener.onSuccess(zoneId, emptyList())
            if (!adapter.loadedIds.contains(zoneId)) {
                adapter.loadedIds.add(zoneId)
            }
        }
    }

    override fun onLogImpression(ids: MBridgeIds) {
        executeDefault {
            // getOrCreate puts the signal in the map if it is absent, so an impression that
            // arrives before showBanner is kept where showBanner will later look for it.
            signalFor(adapter.impressionSignals, zoneId).setValue(true)
        }
    }

    override fun onClick(ids: MBridgeIds) {
        executeDefault {
            signalFor(adapter.clickSignals, zoneId).setValue(true)
        }
    }

    override fun showFullScreen(ids: MBridgeIds) {
    }

    override fun closeFullScreen(ids: MBridgeIds) {
    }

    override fun onCloseBanner(ids: MBridgeIds) {
    }

    override fun onLeaveApp(ids: MBridgeIds) {
    }
}

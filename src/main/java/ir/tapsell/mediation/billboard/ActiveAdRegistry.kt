package ir.tapsell.mediation.billboard

import app.runtime.TaskExecutors
import app.ads.BannerSize2

class ActiveAdRegistry(adStateNotifier: AdEventHub) {

    val activeAds = LinkedHashMap<String, BannerSize2>()

    /** The banner sizes by ad id, as the load result handler names them. */
    val sizes get() = activeAds

    init {
        // The removal is posted to TaskExecutors instead of changing activeAds inside the
        // listener.
        adStateNotifier.addDestroyListener {
            TaskExecutors.executeDefault(RemoveAdIdAction(this,it))
        }
    }
}

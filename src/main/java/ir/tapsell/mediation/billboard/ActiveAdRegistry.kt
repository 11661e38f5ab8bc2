package ir.tapsell.mediation.billboard

import app.runtime.TaskExecutors

class ActiveAdRegistry(adStateNotifier: AdEventHub) {

    val activeAds = LinkedHashMap<String,Any>()

    init {
        // The removal is posted to TaskExecutors instead of changing activeAds inside the
        // listener.
        adStateNotifier.addDestroyListener {
            TaskExecutors.execute(RemoveAdIdAction(this,it))
        }
    }
}

package ir.tapsell.mediation.billboard

/**
 * Per-ad listener stores keyed by ad id. Everything for an ad is dropped when that ad is
 * destroyed.
 */
class ElementStateNotifier(
    adStateNotifier: AdEventHub
) {
    val elementRefs = mutableMapOf<String, AdElementStore>();

    val pausedListeners = mutableMapOf<String, AdElementStore>()
    val activeListeners = mutableMapOf<String, AdElementStore>()
    val destroyedListeners = mutableMapOf<String, AdElementStore>()
    val failedListeners = mutableMapOf<String, AdElementStore>()
    val appearedListeners = mutableMapOf<String, AdElementStore>()
    val disappearedListeners = mutableMapOf<String, AdElementStore>()

    init {
        //Clear the state upon destruction
        adStateNotifier.addDestroyListener { adId ->
            elementRefs.remove(adId)
            pausedListeners.remove(adId)
            activeListeners.remove(adId)
            failedListeners.remove(adId)
            destroyedListeners.remove(adId)
            appearedListeners.remove(adId)
            disappearedListeners.remove(adId)
        }
    }
}

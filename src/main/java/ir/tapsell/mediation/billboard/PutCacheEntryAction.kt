package ir.tapsell.mediation.billboard

import app.view.AdView

/**
 * When run, stores the ad view in the holder's pending ads under the key, replacing any earlier
 * entry.
 */
internal class PutCacheEntryAction(
    private val cache: NativeAdHolder,
    private val key: String,
    private val valueProvider: AdView
):() -> Unit{
    override fun invoke() {
        cache.pendingAds[key] = valueProvider
    }
}

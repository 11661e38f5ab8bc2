/*
 * Handles a finished ad fetch: each returned ad is reported as a success and cached, and every
 * requested slot left unfilled is reported as a failure.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import kotlin.jvm.internal.Ref

internal class AdLoadResultHandler(
    private val remaining: Ref.IntRef,
    private val listener: AdLoadCallback,
    private val adStore: AdLoadDependencies,
    private val request: AdRequest
) : (List<BillboardAd>) -> Unit {
    override fun invoke(ads: List<BillboardAd>) {
        ads.forEach { ad ->
            listener.onSuccess(ad.id)
            val adCache = adStore.adCache
            adCache.ads[ad.id] = ad
            (request as? AdRequest.Banner)?.bannerSize?.let {
                adCache.bannerSizes.sizes[ad.id] = it
            }
            // remaining counts slots still owed to the listener; with 3 requested and 1 ad
            // returned it ends at 2, giving two "No ad available" failures.
            remaining.element--
        }
        // If more ads arrive than were requested the counter goes negative, and repeat with a
        // negative count runs zero times.
        repeat(remaining.element) {
            listener.onFailure("No ad available")
        }
    }
}

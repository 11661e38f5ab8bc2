/*
 * A deferred action that records an ad container in the owner's containersById under its ad id.
 */
package ir.tapsell.mediation.billboard

internal class MapPutAction(
    private val owner: BannerAdapter,
    private val adId: String,
    private val ad: app.container.AdContainer
) : () -> Unit {

    override fun invoke() {
        owner.containersById.put(adId, ad)
    }

}

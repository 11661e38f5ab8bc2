package ir.tapsell.mediation.billboard

/**
 * When run, removes the ad id from active ads; an unknown id is ignored.
 */
class RemoveAdIdAction(
    private val registry: ActiveAdRegistry,
    private val adId:String
):() -> Unit{

    override fun invoke() {
        registry.activeAds.remove(adId)
    }


}

/*
 * Looks up the onboard ad for an id, then attaches it to the session's context and draws it, and
 * throws if no ad is stored.
 */
package ir.tapsell.mediation.billboard

internal class AdInitAction(private val session: DrawerOnboardAdResolver) : (String) -> Unit {

    override fun invoke(adId: String) {
        val ad: OnboardAd =
            session.onboardAdsHolder.adViews[adId] ?: throw session.missingAdError("Init")
        ad.attachView(session.context)
        ad.drawPage(session.context)
    }


}

/*
 * On a show failure, dismisses the presenter registered for the failed ad, or throws the session's
 * missing-ad error when the id has none.
 */
package ir.tapsell.mediation.billboard

internal class ShowFailureHandler(private val session: DrawerOnboardAdResolver) : (FailedAdInfo) -> Unit {
    override fun invoke(failureInfo: FailedAdInfo) {
        session.onboardAdsHolder.adViews[failureInfo.adId]?.notifyDismiss()
            ?: throw session.missingAdError("ShowFailure")
    }
}

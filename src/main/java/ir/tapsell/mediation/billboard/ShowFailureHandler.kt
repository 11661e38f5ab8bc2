package ir.tapsell.mediation.billboard

internal class ShowFailureHandler(private val session: AdSession) : (FailedAdInfo) -> Unit {
    override fun invoke(failureInfo: FailedAdInfo) {
        // Throws when no view is registered under the failed ad's id.
        session.adViewRegistry.adViews[failureInfo.adId]?.notifyDismiss()
            ?: throw session.adNotFoundException("ShowFailure")
    }
}

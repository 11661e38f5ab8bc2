package ir.tapsell.mediation.billboard

internal class AdIdCallback(private val owner: AdOwner) : (String) -> Unit {

    override fun invoke(adId: String) {
        // Passes the closed ad's id to AdOwner along with its owner.
        AdOwner.onAdClosed(owner,adId)
    }
}

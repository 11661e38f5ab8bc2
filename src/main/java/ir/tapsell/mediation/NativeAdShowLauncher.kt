package ir.tapsell.mediation

import runtime.executeOnUi

class NativeAdShowLauncher(private val adId: String) : () -> Unit {
    override fun invoke() {
        MediatorProvider.getMediatorOrLog("Unable to show native ad.")?.let { controller ->
            executeOnUi(
                NativeAdShowAction(
                    controller.activityHolder.currentActivity,
                    controller,
                    adId
                )
            )
        }
    }
}

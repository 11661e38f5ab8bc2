/*
 * Starts a native ad show by getting the mediator, stopping if getMediatorOrLog returns null, and
 * then running NativeAdShowAction with the mediator's current activity through executeUrgent,
 * imported here as executeOnUi.
 */
package ir.tapsell.mediation

import app.runtime.TaskExecutors.executeUrgent as executeOnUi
import ir.tapsell.mediation.AdCoreHelper as MediatorProvider

class NativeAdShowLauncher(private val adId: String) : () -> Unit {
    override fun invoke() {
        MediatorProvider.getMediatorOrLog("Unable to show native ad.")?.let { controller ->
            executeOnUi(
                NativeAdShowAction(
                    controller.activityHolder.activity,
                    controller,
                    adId
                )
            )
        }
    }
}

/*
 * Builds a new AdView from an AdViewConfig for the activity and submits an AdViewLoadAction
 * through executeUrgent, which then hands the view to the show debouncer.
 */
package ir.tapsell.mediation

import android.app.Activity
import mediator.AdSdkComponent
import app.runtime.TaskExecutors.executeUrgent
import app.view.AdView
import app.view.AdViewConfig

class NativeAdShowAction(
    private val activity: Activity,
    private val controller: AdSdkComponent,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        executeUrgent(
            AdViewLoadAction(
                controller,
                adId,
                AdView.AdViewBuilder(AdViewConfig(activity)).build(),
                activity
            )
        )
    }
}

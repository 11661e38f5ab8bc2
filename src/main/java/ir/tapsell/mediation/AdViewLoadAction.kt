/*
 * Shows a native ad in a given AdView by submitting a NativeAdShowAction2 to the controller's show
 * debouncer under the ad id, with NativeAdCallbacks reporting the ad's events.
 */
package ir.tapsell.mediation

import android.app.Activity
import mediator.AdSdkComponent
import app.view.AdView

class AdViewLoadAction(
    private val controller: AdSdkComponent,
    private val adId: String,
    private val view: AdView,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        val debouncer = controller.adShowDebouncer
        debouncer.show(
            adId,
            NativeAdShowAction2(
                debouncer,
                adId,
                view,
                activity,
                NativeAdCallbacks(
                    controller,
                    adId
                )
            )
        )
    }
}

/*
 * Reports a failed native ad impression to the entry registered under requestId in the Legacy
 * component's registry. When the component cannot be obtained, it logs an error instead.
 */
package ir.tapsell.mediation.adapter.legacy

import android.util.Log
import app.runtime.ComponentRegistry2 as ComponentRegistry
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.tapsellTag

internal class NativeImpressionFailureNotifier(
    private val requestId: String,
    private val message: String?
) : () -> Unit {
    override fun invoke() {
        val adapterComponent: LegacyComponent? =
            ComponentRegistry.getComponent(LegacyComponent::class.java)

        if (adapterComponent == null) {
            Log.e(
                tapsellTag,
                "Unable to notify native ad impression failure.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }

        // A null message becomes an empty string. A missing component or an unknown requestId
        // makes this call do nothing.
        adapterComponent?.registry?.entries?.get(requestId)?.onFailure(message ?: "")
    }
}

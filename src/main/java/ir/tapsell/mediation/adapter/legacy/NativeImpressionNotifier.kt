/*
 * Reports a filled native ad impression to the entry registered under requestId in the Legacy
 * component's registry. When the component cannot be obtained, it logs an error instead.
 */
package ir.tapsell.mediation.adapter.legacy

import android.util.Log
import app.runtime.ComponentRegistry2 as ComponentRegistry
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.tapsellTag

internal class NativeImpressionNotifier(
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        val adapterComponent: LegacyComponent? =
            ComponentRegistry.getComponent(LegacyComponent::class.java)

        // This only logs; the call below is then skipped by its null-safe chain.
        if (adapterComponent == null) {
            Log.e(
                tapsellTag,
                "Unable to notify native ad impression.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }

        // No entry for requestId means nothing is notified and nothing is thrown.
        adapterComponent?.registry?.entries?.get(requestId)?.onImpressionFilled()
    }
}

/*
 * Handles a click on the native ad identified by requestId and is run as a callback. It fetches
 * the Legacy component from the component registry and tells the matching registry entry about the
 * click. It then queues a NativeBannerClickAction for the stored banner content. When the
 * component is missing, the failure is only logged and the null-safe calls skip both steps.
 */
package ir.tapsell.mediation.adapter.legacy

import app.common.AdType
import android.util.Log
import app.runtime.ComponentRegistry2 as ComponentRegistry
import app.runtime.TaskExecutors
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.tapsellTag
import ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner.NativeBannerClickAction
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException

/**
 * invoke takes no arguments, so the id captured here selects both the registry entry and the
 * native ad.
 */
internal class NativeClickNotifier(
    private val requestId: String
) : () -> Unit {
    /**
     * onAdClicked runs before the native ad lookup. If nativeAds has no entry for requestId, the
     * click is still reported, and then AdNotFoundException is thrown out of invoke.
     */
    override fun invoke() {
        val adapterComponent: LegacyComponent? =
            ComponentRegistry.getComponent(LegacyComponent::class.java)

        // Logging does not stop execution; the safe calls that follow simply do nothing.
        if (adapterComponent == null) {
            Log.e(
                tapsellTag,
                "Unable to notify native ad click.",
                TapsellException("Unable to obtain the Tapsell Legacy adapter component. This probably means that the Tapsell initialization has failed.")
            )
        }


        // notify of the click
        adapterComponent?.registry?.entries?.get(requestId)?.onAdClicked()

        // handle click action
        adapterComponent?.nativeAdapter?.also { nativeAdapter ->
            (nativeAdapter.nativeAds[requestId] ?: throw AdNotFoundException(
                adNetwork = AdNetwork.Legacy,
                type = AdType.NATIVE,
                adId = requestId
            ))
                .also { nativeBannerContent ->
                    TaskExecutors.executeUrgent(
                        NativeBannerClickAction(
                            nativeAdapter,
                            nativeBannerContent
                        )
                    )
                }
        }
    }
}

/*
 * Lazily builds and caches the single NativeAdapter. On first use it also creates the shared
 * LegacyEntryMap and UnityLegacyGateway, but only if no other code has set them already. The map
 * is the same instance that LegacyComponentImpl.getRegistry returns.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.nativebanner.NativeAdapter
import ir.tapsell.mediation.adapter.legacy.LegacyServiceHolder as SessionLogTags

internal object NativeAdapterHolder {
    internal var cachedNativeAdapter: NativeAdapter? = null

    fun getNativeAdapter(): NativeAdapter {
        if (cachedNativeAdapter == null) {
            // Reusing an existing map keeps NativeAdapter and getRegistry on one instance, so
            // entries added on one side are seen on the other.
            if (LegacyEntryMapHolder.instance == null) {
                LegacyEntryMapHolder.instance = LegacyEntryMap()
            }

            if (LegacyComponentHolder.instance == null) {
                LegacyComponentHolder.instance = UnityLegacyGateway(
                    SessionLogTags.mediatorComponent.activityHolder,
                    SessionLogTags.coreComponent.moshi
                )
            }
            return NativeAdapter(
                LegacyEntryMapHolder.instance!!,
                LegacyComponentHolder.instance!!,
                SessionLogTags.coreComponent.context
            ).also {
                cachedNativeAdapter = it
            }
        }
        // Only reached when the cache was already set, because the branch above returns right
        // after assigning it.
        return cachedNativeAdapter!!
    }
}

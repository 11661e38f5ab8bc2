package ir.tapsell.mediation

import app.adapter.NativeAdapter

internal class DestroyNativeAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        val component = AdCoreHelper.getMediatorOrLog("Unable to destroy native ad.") ?: return
        val showController = component.adShowDebouncer.showHandler
        // Each missing piece (component, debouncer, fill info) makes this a silent no-op.
        val adFillInfo = showController.stateHolder.adFillInfos.get(adId) ?: return
        (showController.getAdapter(adFillInfo.adNetwork, adFillInfo.type) as? NativeAdapter)?.let { adapter ->
            adapter.destroy(adFillInfo.requestId)
            // The entry is removed only when the adapter is a NativeAdapter. For any other adapter
            // it stays stored.
            showController.stateHolder.adFillInfos.remove(adFillInfo.requestId)
        }
    }
}

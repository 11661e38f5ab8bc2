package ir.tapsell.mediation

import scheduler.ReportSender
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

internal class AdNetworksConfigHandler(
    private val manager: AdNetworkConfigManager,
    private val callback: ReportSender
) : (List<AdNetworkConfig>) -> Unit {

    override fun invoke(adNetworksConfig: List<AdNetworkConfig>) {
        with(manager) {
            // Clearing before adding replaces the stored setting, so networks missing from the new
            // config are dropped.
            enabledAdNetworksSetting.clear()
            enabledAdNetworksSetting.addAll(adNetworksConfig)
            // Apply the settings right away only when no ad network configs are present yet
            if (adNetworkConfigs.isEmpty()) updateAdNetworks(enabledAdNetworksSetting)
        }
        // The sender runs after every config update, whether or not the networks were applied.
        callback.succeed()
    }
}

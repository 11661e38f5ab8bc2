/*
 * Handles a fetched config map by logging it, merging it into SdkConfig, marking the ReportSender
 * task as succeeded and then notifying the core lifecycle.
 */
package ir.tapsell.core

import logging.TapsellLogger as SdkLogger
import scheduler.ReportSender

class ConfigFetchSuccessHandler(
    private val scheduler: CoreComponents,
    private val taskRunner: ReportSender,
) : (Map<String, Any>) -> Unit {
    override fun invoke(config: Map<String, Any>) {
        SdkLogger.info(
            CoreLogTags.configTag,
            "New SDK config was retrieved successfully.",
            "Config" to config,
        )
        scheduler.run {
            sdkConfig.run {
                // The map is copied so that userId can be added without changing the caller's map.
                // This entry overwrites any userId the server sent.
                val newConfig = config.toMutableMap()
                newConfig["userId"] = userIdProvider.cachedUserId().toString()
                putAll(newConfig)
            }
            taskRunner.run {
                succeed()
            }
            // Called after putAll, so listeners see the merged values.
            coreLifecycle.onConfigUpdated()
        }
    }
}

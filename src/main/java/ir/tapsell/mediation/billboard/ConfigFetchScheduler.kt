/*
 * When invoked, queues one billboard config fetch on the fetcher's scheduler, but only while its
 * user provider reports enabled.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask

internal class ConfigFetchScheduler(private val configManager: BillboardConfigFetcher) : () -> Unit {

    override fun invoke() {
        if (configManager.userIProvider.isEnabled()) {
            configManager.taskScheduler.schedule(BillboardConfigFetchTask.OneTimeConfigFetchOptions)
        }
    }
}

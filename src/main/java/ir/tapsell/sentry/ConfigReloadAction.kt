/*
 * Re-applies the owning handler's config each time it is invoked.
 */
package ir.tapsell.sentry

internal class ConfigReloadAction(
    private val owner: SentryLogHandler
): ()->Unit {

    override fun invoke() {
        owner.applyConfig()
    }

}

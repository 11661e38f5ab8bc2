package ir.tapsell.sentry

import app.runtime.SdkConfig

/**
 * The crash reporter's settings, read from the SDK config at each use so that config updates apply.
 */
internal class SentryConfigStore(val sdkConfig: SdkConfig) {
    /** The DSN sent in each envelope's header. */
    val dsn: String get() = sdkConfig.getString("sentryDsn", "")

    /** Where envelopes are posted; the placeholder is only a default. */
    val envelopeUrl: String get() = sdkConfig.getString("sentryEnvelopeUrl", "https://example.com")
}

package ir.tapsell.clock

/**
 * The NTP client's settings. The hosts come from the SDK config's "ntpHosts" list (names or
 * addresses, asked in order on UDP port 123); the times are in milliseconds.
 */
object NtpDefaults {
    val ntpHosts: List<String>
        get() = BannerAdapterHolder.coreComponent.sdkConfig
            .getList("ntpHosts", String::class.java, listOf("time.google.com"))
            .map { it.toString() }

    /** A sample older than this is refreshed in the background. */
    const val syncIntervalMs: Long = 60 * 60 * 1000L

    /** How long one host's answer is awaited. */
    const val timeoutMs: Long = 5 * 1000L

    /** The least time between two synchronizations that were not asked for by a restart. */
    const val retryDelayMs: Long = 60 * 1000L

    /** A sample older than this is not given out as NTP time. */
    const val maxAgeMs: Long = 24 * 60 * 60 * 1000L
}

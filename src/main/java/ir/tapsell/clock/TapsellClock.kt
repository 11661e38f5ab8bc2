/*
 * Public clock entry point offering two independent time sources: an NTP-backed clock built lazily
 * on first use, and a Play services trusted-time client. The NTP chain runs from LocalClock
 * through an SntpClient and a cache over the provider's storage into an NtpService, which is
 * wrapped in NtpFallbackClock. sync() restarts NTP sync and initializes the trusted-time client
 * again. Each getter returns null until its source has a value.
 */
package ir.tapsell.clock

import ir.tapsell.clock.internal.ntp.NtpService
import ir.tapsell.clock.internal.ntp.NtpSyncCache
import ir.tapsell.clock.internal.ntp.SntpClient

class TapsellClock(
    tapsellClockProvider: TapsellClockProvider,
    private val trustedClock: TrustedTimeClient,
) {
    /**
     * The SYNCHRONIZED lazy mode builds only one NtpService and cache, even when several threads
     * first reach the clock together.
     */
    private val lazyNtpClock: Lazy<TapsellClockSource> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val ntpCacheRepository = tapsellClockProvider.ntpCacheRepository
        val timeListener = SyncListener()

        val ntpServers = NtpDefaults.ntpHosts
        val ntpSyncIntervalMs = NtpDefaults.syncIntervalMs
        val ntpTimeoutMs = NtpDefaults.timeoutMs
        val ntpSyncRetryIntervalMs = NtpDefaults.retryDelayMs
        val ntpApproximateMaxAgeMs = NtpDefaults.maxAgeMs

        val localClock = LocalClock()
        // the local clock has to be a plain clock, not a clock processor
        require((localClock as ClockSource) !is TapsellClockSource) {
            "Local clock should implement Clock instead of TapsellClockProcessor"
        }
        val client = SntpClient(deviceClock = localClock, InetAddressResolver(), NtpSocketFactory())
        val ntpCache = NtpSyncCache(
            syncResponseCache = ntpCacheRepository,
            deviceClock = localClock,
        )
        val ntpService = NtpService(
            ntpSyncer = client,
            localClock = localClock,
            ntpCache = ntpCache,
            syncListener = timeListener,
            ntpHosts = ntpServers,
            ntpPollInterval = ntpSyncIntervalMs,
            getTimeout = ntpTimeoutMs,
            ntpSyncRetryDelay = ntpSyncRetryIntervalMs,
            ntpApproximateMaxAge = ntpApproximateMaxAgeMs,
        )

        NtpFallbackClock(ntpService, localClock)
    }

    private val ntpClock: TapsellClockSource by lazyNtpClock

    fun getNtpTimeMs(): Long? {
        return ntpClock.getSyncTimeMs()
    }

    fun getTrustedTimeMs(): Long? {
        return trustedClock.client?.computeCurrentUnixEpochMillis()
    }

    fun sync() {
        // Touching ntpClock here runs the lazy NTP setup if it has not run yet.
        ntpClock.resetSync()
        trustedClock.initialize()
    }
}

package ir.tapsell.clock.internal.ntp

import app.runtime.TaskExecutors
import ir.tapsell.clock.LocalClock
import ir.tapsell.clock.NtpClock
import ir.tapsell.clock.SyncEvents
import ir.tapsell.clock.TapsellTime
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps an NTP sample: synchronizes in the background with [ntpHosts], asked in order until one
 * answers, and caches the sample in [ntpCache]. Reading the time starts a synchronization when no
 * sample is kept or it is older than [ntpPollInterval], at most once every [ntpSyncRetryDelay]; a
 * sample is given out only while it is younger than [ntpApproximateMaxAge]. All times are in ms.
 */
internal class NtpService(
    private val ntpSyncer: SntpClient,
    private val localClock: LocalClock,
    private val ntpCache: NtpStore,
    private val syncListener: SyncEvents,
    private val ntpHosts: List<String>,
    private val ntpPollInterval: Long,
    private val getTimeout: Long,
    private val ntpSyncRetryDelay: Long,
    private val ntpApproximateMaxAge: Long,
) : NtpClock {
    private val syncing = AtomicBoolean(false)

    /** The time since boot when the last synchronization ended, or null before the first. */
    @Volatile
    private var lastSyncEnd: Long? = null

    override fun getTimeOrNull(): TapsellTime? {
        var response = ntpCache.get()
        // A sample taken after the current time since boot is from before a reboot.
        if (response != null && response.ageMs() < 0) {
            ntpCache.clear()
            response = null
        }
        val sinceLastSync = lastSyncEnd?.let { localClock.getElapsedTimeMs() - it }
        if ((response == null || response.ageMs() >= ntpPollInterval) &&
            (sinceLastSync == null || sinceLastSync >= ntpSyncRetryDelay)
        ) {
            syncInBackground()
        }
        if (response == null || response.ageMs() >= ntpApproximateMaxAge) return null
        return TapsellTime(response.currentTimeMs(), response.ageMs())
    }

    override fun restartSync() {
        syncInBackground()
    }

    private fun syncInBackground() {
        if (!syncing.compareAndSet(false, true)) return
        TaskExecutors.executeBackground {
            try {
                sync()
            } finally {
                lastSyncEnd = localClock.getElapsedTimeMs()
                syncing.set(false)
            }
        }
    }

    /** Asks each host in turn until one gives a sample; true when one did. */
    private fun sync(): Boolean {
        for (host in ntpHosts) {
            syncListener.onSyncStart(host)
            val start = localClock.getElapsedTimeMs()
            try {
                val response = ntpSyncer.requestTime(host, getTimeout)
                ntpCache.save(response)
                syncListener.onSyncSuccess(localClock.getElapsedTimeMs() - start)
                return true
            } catch (e: Exception) {
                syncListener.onSyncFailure(host, e)
            }
        }
        return false
    }
}

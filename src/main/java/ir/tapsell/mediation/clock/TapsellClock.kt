/*
 * Supplies the current time from a cached network time sync and from a separate trusted clock. The
 * sync objects are built lazily from the clock provider. getCurrentNtpTimeMs reads the cached wall
 * time, elapsed realtime and offset from storage and extrapolates them with elapsedRealtime. It
 * schedules a ClockSyncTask on the IO executor when the cache is missing or older than maxAgeMs
 * and the retry delay has passed. initialize starts a sync and the trusted clock, and it and
 * getCurrentNtpTimeMs raise an illegal-state error once the update timer is STOPPED.
 */
package ir.tapsell.mediation.clock

import android.os.SystemClock
import app.support.ErrorRaiser.throwIllegalState
import ir.tapsell.mediation.clock.internal.CachedTime
import ir.tapsell.mediation.clock.internal.ClockProvider
import ir.tapsell.mediation.clock.internal.ClockResult
import ir.tapsell.mediation.clock.internal.ClockSyncTask
import ir.tapsell.mediation.clock.internal.SyncState
import ir.tapsell.mediation.clock.internal.TimeSyncFactory
import ir.tapsell.mediation.clock.internal.TrustedClock
import ir.tapsell.mediation.core.internal.ioExecutor
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

@Singleton
internal class TapsellClock @Inject constructor(
    tapsellClockProvider: ClockProvider,
    private val trustedClock: TrustedClock
) {
    /**
     * SYNCHRONIZED makes the factory run once, even when the first calls arrive concurrently.
     */
    private val clockLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TimeSyncFactory(tapsellClockProvider)()
    }

    @Suppress("WeakerAccess")
    fun getCurrentNtpTimeMs(): Long? {
        val updateTimer = clockLazy.updateTimer
        if (updateTimer.state.get() == SyncState.STOPPED) {
            throwIllegalState("Service already shutdown")
            return null
        }

        val clockCache = updateTimer.clockCache
        val currentTimeMs = clockCache.store.storage.getLong("clock_cached_current_time", 0L)
        val elapsedMs = clockCache.store.storage.getLong("clock_cached_elapsed_time", 0L)
        val offsetMs = clockCache.store.storage.getLong("clock_cached_offset", 0L)
        // A stored elapsed time of 0 is the default, so it means nothing is cached.
        var cachedTimeMs: CachedTime? =
            if (elapsedMs == 0L) null
            else CachedTime(currentTimeMs, elapsedMs, offsetMs, clockCache.timeServer)

        // The cache is checked only while idle, so it is not dropped while a sync is running.
        if (updateTimer.state.get() == SyncState.IDLE) {
            cachedTimeMs?.let {
                // Both sides give the wall time at boot: cached 1,000,000 at elapsed 400,000 is
                // 600,000, and if the device clock has since moved by 5 s the diff is 5000, which
                // drops the cache.
                val diff =
                    abs((it.currentTimeMs - it.elapsedMs) - (System.currentTimeMillis() - SystemClock.elapsedRealtime()))
                if (diff >= 1000) {
                    // Cached values no longer match the device clock, drop them
                    synchronized(clockCache) {
                        val storage = clockCache.store.storage
                        storage.remove("clock_cached_current_time")
                        storage.remove("clock_cached_elapsed_time")
                        storage.remove("clock_cached_offset")
                        cachedTimeMs = null
                    }
                }
            }
        }

        val ret = if (cachedTimeMs == null) {
            // With no cache the result is always null, and a sync starts only once retryDelayMs
            // has passed since the last attempt.
            if (SystemClock.elapsedRealtime() - updateTimer.lastAttemptElapsedMs.get() >= updateTimer.retryDelayMs) {
                if (updateTimer.state.get() == SyncState.STOPPED) {
                    throwIllegalState("Service already shutdown")
                    return null
                }
                // A second sync task is not queued while one is running.
                if (updateTimer.state.get() != SyncState.SYNCING) {
                    ioExecutor(ClockSyncTask(updateTimer))
                }
            }

            null
        } else {
            cachedTimeMs.let { cachedTime ->
                val timeSinceCache = SystemClock.elapsedRealtime() - cachedTime.elapsedMs
                // A stale cache is still used for this call, but it also triggers a refresh.
                if (timeSinceCache >= updateTimer.maxAgeMs &&
                    SystemClock.elapsedRealtime() - updateTimer.lastAttemptElapsedMs.get() >= updateTimer.retryDelayMs
                ) {
                    if (updateTimer.state.get() == SyncState.STOPPED) {
                        throwIllegalState("Service already shutdown")
                        return null
                    }
                    if (updateTimer.state.get() != SyncState.SYNCING) {
                        ioExecutor(ClockSyncTask(updateTimer))
                    }
                }

                // Example: 1,000,000 + offset 250 + (460,000 - 400,000) = 1,060,250 ms.
                val calc = cachedTime.currentTimeMs + cachedTime.offsetMs +
                        (SystemClock.elapsedRealtime() - cachedTime.elapsedMs)
                ClockResult(calc, timeSinceCache)
            }
        }

        // Only the time is returned and the cache age in ClockResult is dropped.
        return ret?.timeMs
    }

    fun getCurrentTrustedTimeMs(): Long? {
        val trustedTimeClient = trustedClock.trustedTimeClient
        // Returns null when the trusted clock has no time client.
        return trustedTimeClient?.computeCurrentUnixEpochMillis()
    }

    fun initialize() {
        val updateTimer = clockLazy.updateTimer
        if (updateTimer.state.get() == SyncState.STOPPED) {
            throwIllegalState("Service already shutdown")
            return
        }
        // initialize does not queue a sync if one is already running.
        if (updateTimer.state.get() != SyncState.SYNCING) {
            ioExecutor(ClockSyncTask(updateTimer))
        }

        trustedClock.initialize()
    }
}

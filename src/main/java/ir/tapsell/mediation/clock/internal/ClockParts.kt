/*
 * Holds the parts the clock module's sync is built from: a shared sync state, the sync settings, a
 * source of device time, and SharedPreferences-backed storage of the last result. ClockCache
 * writes a sync's device time, elapsed time and offset through TimeSource into that storage and
 * keeps the host. ClockSyncTask wraps a ClockSyncService so that its sync can run as a plain
 * function.
 */
package ir.tapsell.mediation.clock.internal

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import ir.tapsell.mediation.core.internal.log.Tag
import java.net.URI
import java.util.concurrent.atomic.AtomicReference

internal enum class SyncState { IDLE, SYNCING, STOPPED }

internal class ClockSyncState {
    /**
     * An AtomicReference lets threads read and swap the state without locking; it starts as IDLE.
     */
    val state = AtomicReference(SyncState.IDLE)
}

object ClockLogTag {
    const val TAG = "Clock"
    val CLOCK = Tag(TAG)
}

/**
 * The sync settings: the NTP hosts, which the mediation base URL setting points at this machine,
 * and the timings of TrustedTimeConstants.
 */
internal object ClockSyncConfig {
    /**
     * Each setting reads its constant on every access.
     */
    val timeoutMillis: Long get() = TrustedTimeConstants.connectTimeoutMillis
    val retryDelayMillis: Long get() = TrustedTimeConstants.syncIntervalMillis
    val pollIntervalMillis: Long get() = TrustedTimeConstants.refreshIntervalMillis
    val maxDelayMillis: Long get() = TrustedTimeConstants.readTimeoutMillis

    @Suppress("UNCHECKED_CAST")
    val hosts: List<String>
        get() = System.getProperty("tapsell.mediation.apiBaseUrl")?.let { listOf(URI(it).host) }
            ?: TrustedTimeConstants.ntpServers as List<String>
}

/**
 * The device's own clock.
 */
internal class SystemTimeSource {
    fun currentTimeMs(): Long = System.currentTimeMillis()
    /**
     * Elapsed time keeps counting through deep sleep and does not change when the wall clock is
     * set.
     */
    fun elapsedRealtimeMs(): Long = SystemClock.elapsedRealtime()
}

/**
 * Where the last sync result is kept.
 */
internal class ClockStorage(private val preferences: SharedPreferences) {
    fun getLong(key: String, default: Long): Long = preferences.getLong(key, default)
    /**
     * apply updates the in-memory values at once and writes them to disk in the background.
     */
    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
    fun remove(key: String) = preferences.edit().remove(key).apply()
}

internal class TimeSource(val storage: ClockStorage)

internal class ClockProvider(context: Context) {
    val source = TimeSource(ClockStorage(context.getSharedPreferences("tapsell_clock", Context.MODE_PRIVATE)))
}

internal data class CachedTime(val currentTimeMs: Long, val elapsedMs: Long, val offsetMs: Long, val timeServer: String?)

internal data class ClockResult(val timeMs: Long, val ageMs: Long)

/**
 * The last sync's result: the device time and elapsed time it was taken at and the offset the
 * server gave.
 */
internal class ClockCache(val store: TimeSource, private val state: ClockSyncState) {
    var timeServer: String? = null
        private set

    /**
     * Synchronized so that two updates on one cache cannot interleave their three writes and the
     * host.
     */
    @Synchronized
    fun update(currentTimeMs: Long, elapsedMs: Long, offsetMs: Long, host: String) {
        store.storage.putLong("clock_cached_current_time", currentTimeMs)
        store.storage.putLong("clock_cached_elapsed_time", elapsedMs)
        store.storage.putLong("clock_cached_offset", offsetMs)
        timeServer = host
    }
}

internal class ClockHolder(val updateTimer: ClockSyncService, val state: ClockSyncState)

internal class ClockSyncTask(private val updateTimer: ClockSyncService) : () -> Unit {
    override fun invoke() = updateTimer.sync()
}

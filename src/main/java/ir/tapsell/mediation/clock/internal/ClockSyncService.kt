/*
 * Keeps the device's clock offset fresh from NTP. sync() asks the client about each host in list
 * order and writes the first acceptable answer into clockCache; if every host fails, the cache
 * keeps what it had. A shared state flag lets only one sync run at a time. Every attempt that gets
 * past that flag records its end time on the elapsed-realtime clock and sets the flag back to
 * IDLE.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import java.util.concurrent.atomic.AtomicLong

/**
 * Asks the NTP hosts in turn until one answers within the allowed delay, and caches its offset.
 * Each failing host is logged.
 */
internal class ClockSyncService(
    private val client: NtpClient,
    syncState: ClockSyncState,
    val clockCache: ClockCache,
    private val clock: SystemTimeSource,
    private val hosts: List<String>,
    private val timeoutMs: Long,
    val retryDelayMs: Long,
    val maxAgeMs: Long,
    private val maxDelayMs: Long
) {
    /**
     * Read from the ClockSyncState passed in, so anything else holding that state object sees and
     * changes the same flag.
     */
    val state = syncState.state
    val lastAttemptElapsedMs = AtomicLong(0)

    fun sync() {
        // Only a caller that swaps IDLE to SYNCING goes on. A concurrent call, or a call while the
        // state is STOPPED, returns here before the try, so lastAttemptElapsedMs is not updated.
        if (!state.compareAndSet(SyncState.IDLE, SyncState.SYNCING)) return
        try {
            for (host in hosts) {
                try {
                    val response = client.requestTime(host, timeoutMs)
                    // A slow reply counts as a failure: with maxDelayMs 200, a 250 ms round trip
                    // is thrown, logged below, and the next host is asked.
                    if (response.roundTripDelayMs > maxDelayMs) {
                        throw IllegalStateException("Round trip delay of ${response.roundTripDelayMs} ms is over $maxDelayMs ms")
                    }
                    clockCache.update(response.deviceTimeMs, response.deviceElapsedMs, response.offsetMs, host)
                    // Returning from inside the try still runs the finally block, so a success
                    // also records the attempt time.
                    return
                } catch (e: Exception) {
                    SyncFailureLogAction(e, host)()
                }
            }
        } finally {
            lastAttemptElapsedMs.set(clock.elapsedRealtimeMs())
            // compareAndSet instead of set, so a STOPPED state set during the sync is not turned
            // back into IDLE.
            state.compareAndSet(SyncState.SYNCING, SyncState.IDLE)
        }
    }
}

/*
 * Builds a new clock-synchronization setup on each invoke. It reads the timeout, retry delay, poll
 * interval, maximum delay and host list from ClockSyncConfig. It then wires an NtpClient, a
 * ClockCache and a ClockSyncService around one ClockSyncState, and returns them in a ClockHolder.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.internal.ntp.NtpClient

internal class TimeSyncFactory(private val clockProvider: ClockProvider) : () -> ClockHolder {
    override fun invoke(): ClockHolder {
        val clock = SystemTimeSource()
        val state = ClockSyncState()
        val timeoutMillis: Long = ClockSyncConfig.timeoutMillis
        val retryDelayMillis: Long = ClockSyncConfig.retryDelayMillis
        val pollIntervalMillis: Long = ClockSyncConfig.pollIntervalMillis
        val maxDelayMillis: Long = ClockSyncConfig.maxDelayMillis
        val hosts: List<String> = ClockSyncConfig.hosts
        val source: TimeSource = clockProvider.source
        // The client, the cache and the returned holder are all given this one state object, not
        // separate instances.
        val client = NtpClient(state, NtpSocketFactory(), NtpResponseParser())
        val cache = ClockCache(source, state)
        val syncService = ClockSyncService(
            client,
            state,
            cache,
            clock,
            hosts,
            timeoutMillis,
            retryDelayMillis,
            pollIntervalMillis,
            maxDelayMillis
        )
        return ClockHolder(syncService, state)
    }
}

/*
 * Deferred action that, when invoked, logs a warning about a failed clock synchronization, with
 * the error and host name attached.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class SyncFailureLogAction(val error: Throwable, val hostName: String) : () -> Unit {
    override fun invoke() {
        Tlog.warn.message("Synchronization was failed")
            .withTag(ClockLogTag.CLOCK)
            .withError(error)
            .withData("host", hostName)
            .doNotReportToSentry()
            .log()
    }
}

/*
 * Callback that stores a delivered trusted-time client on the given TrustedClock and then logs a
 * debug message.
 */
package ir.tapsell.mediation.clock.internal

import com.google.android.gms.time.TrustedTimeClient

import ir.tapsell.mediation.core.internal.log.Tlog

class TrustedClientInitializer(private val trustedClock: TrustedClock) :
    (TrustedTimeClient) -> Unit {
    override fun invoke(client: TrustedTimeClient) {
        trustedClock.trustedTimeClient = client
        Tlog.debug(ClockLogTag.CLOCK, "Trusted-time client sets up successfully.")
    }
}

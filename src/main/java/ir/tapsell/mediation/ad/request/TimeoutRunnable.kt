package ir.tapsell.mediation.ad.request

import l7.t_2

internal class TimeoutRunnable(
    private val handler: TimeoutRequestHandler
) : () -> Unit {

    override fun invoke() {
        // Each zone is marked timed out before it is failed.
        handler.zoneIds.forEach {
            handler.timedOut.add(it)
            handler.fail(it, "Tapsell timeout", t_2.a)
        }
    }
}

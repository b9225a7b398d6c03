/*
 * For each zone id of the handler, adds it to timedOut and then fails it with a "Tapsell timeout"
 * reason.
 */
package ir.tapsell.mediation.ad.request


internal class TimeoutRunnable(
    private val handler: TimeoutRequestHandler
) : () -> Unit {

    override fun invoke() {
        handler.zoneIds.forEach {
            handler.timedOut.add(it)
            handler.fail(it, "Tapsell timeout", emptyList())
        }
    }
}

/*
 * Wraps one closure event and hands it to EventRecorder.record when invoked.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClosureEventTask(
    private val eventRecorder: EventRecorder,
    private val closure: Event.Closure
) : () -> Unit {
    override fun invoke() {
        eventRecorder.record(closure)
    }
}

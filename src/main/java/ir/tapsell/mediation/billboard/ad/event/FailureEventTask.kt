/*
 * Wraps one failure event and hands it to EventRecorder.record when invoked.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class FailureEventTask(
    private val eventRecorder: EventRecorder,
    private val failure: Event.Failure
) : () -> Unit {
    override fun invoke() {
        eventRecorder.record(failure)
    }
}

/*
 * Wraps one impression event and hands it to EventRecorder.record when invoked.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ImpressionEventTask(
    private val eventRecorder: EventRecorder,
    private val impression: Event.Impression
) : () -> Unit {
    override fun invoke() {
        eventRecorder.record(impression)
    }
}

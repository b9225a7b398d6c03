/*
 * Wraps one click event as a no-argument function that records it when invoked.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClickEventTask(
    private val eventRecorder: EventRecorder,
    private val click: Event.Click
) : () -> Unit {
    override fun invoke() {
        eventRecorder.record(click)
    }
}

package ir.tapsell.mediation.core.internal

/**
 * Rechecks whether config updates are enabled each time it is invoked.
 */
internal class ScheduleConfigCaptureRef(private val receiver: ConfigCaptureScheduler) : () -> Unit {
    override fun invoke() {
        receiver.scheduleConfigCaptureTaskIfEnabled()
    }
}

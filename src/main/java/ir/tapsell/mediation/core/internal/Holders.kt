/*
 * Process-wide slots for the core lifecycle, the config and the config capture scheduler. The
 * scheduler is built on demand.
 */
package ir.tapsell.mediation.core.internal

object CoreLifecycleHolder {
    var instance: CoreLifecycle? = null
}

object CoreConfigHolder {
    var instance: CoreConfig? = null
}

internal object ConfigCaptureSchedulerHolder {
    private var instance: ConfigCaptureScheduler? = null

    /**
     * Builds the scheduler on the first call and caches it. CoreConfigHolder and
     * CoreLifecycleHolder must be set by then, or the !! throws NullPointerException.
     */
    fun instance(): ConfigCaptureScheduler = instance ?: ConfigCaptureScheduler(
        ir.tapsell.mediation.core.internal.task.TaskSchedulerProvider.get(),
        CoreConfigHolder.instance!!,
        CoreLifecycleHolder.instance!!,
        ir.tapsell.mediation.core.user.UserIdProviderFactory.get()
    ).also { instance = it }
}

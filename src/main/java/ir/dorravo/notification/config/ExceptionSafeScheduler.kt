/*
 * Wraps another Scheduler.Worker so that every task scheduled through it runs inside runSafely,
 * where any Throwable is logged through Mlog.wtf with this worker's name instead of being
 * rethrown. Disposal and its state are delegated to the wrapped worker.
 */
package ir.dorravo.notification.config

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import ir.dorravo.internal.log.Mlog
import ir.dorravo.notification.utils.MetrixNotificationUnhandledException
import java.util.concurrent.TimeUnit

// Worker that logs errors thrown by scheduled tasks instead of letting them propagate.
internal class ExceptionSafeScheduler(
    val name: String,
    val scheduler: Scheduler.Worker,
) : Scheduler.Worker() {

    fun runSafely(runnable: Runnable) {
        try {
            runnable.run()
        } catch (e: Throwable) {
            Mlog.wtf("Unhandled error occurred in $name", MetrixNotificationUnhandledException(e))
        }
    }

    override fun dispose() = scheduler.dispose()
    override fun isDisposed(): Boolean = scheduler.isDisposed

    /**
     * RxJava's Worker.schedule(Runnable) without a delay delegates to this overload, so immediate
     * tasks are wrapped as well.
     */
    override fun schedule(runnable: Runnable, delay: Long, unit: TimeUnit): Disposable {
        return scheduler.schedule({ runSafely(runnable) }, delay, unit)
    }
}

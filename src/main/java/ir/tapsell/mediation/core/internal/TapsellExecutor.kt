/*
 * Scheduled thread pool that logs every task failure as an unhandled Tapsell exception tagged with
 * the pool's name. It can be closed by shutting down and waiting until it terminates, and it
 * offers a schedule that takes a Time and a lambda.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.TapsellUnhandledException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class TapsellExecutor(val name: String, size: Int = 1) : ScheduledThreadPoolExecutor(size),
    AutoCloseable {

    override fun afterExecute(runnable: Runnable, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)
        var t = throwable
        // Tasks submitted as futures keep their exceptions inside the future, so throwable arrives
        // null. Calling get() on a finished future rethrows, which lets a cancellation or the
        // ExecutionException's cause be logged.
        if (t == null && runnable is Future<*>) {
            try {
                if (runnable.isDone) {
                    runnable.get()
                }
            } catch (ce: CancellationException) {
                t = ce
            } catch (ee: ExecutionException) {
                t = ee.cause
            } catch (ie: InterruptedException) {
                Thread.currentThread().interrupt() // ignore/reset
            }
        }
        if (t != null) {
            Tlog.wtf(
                LogTag.T_TAPSELL(),
                "Unhandled exception occurred in Tapsell SDK",
                TapsellUnhandledException(t),
                "Thread" to name
            )
        }
    }

    final override fun close() {
        if ((this as Any) !== ForkJoinPool.commonPool()) {
            var terminated = isTerminated
            if (!terminated) {
                shutdown()
                var interrupted = false
                // Waits in day-long rounds until terminated. The first interrupt escalates to
                // shutdownNow, and the interrupt flag is set again once waiting ends.
                while (!terminated) {
                    try {
                        terminated = awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) Thread.currentThread().interrupt()
            }
        }
    }

    open fun schedule(delay: Time, f: () -> Unit) {
        // The lambda is wrapped in a Runnable and the delay is converted to milliseconds; the
        // returned future is dropped.
        super.schedule(Runnable { f() }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }
}

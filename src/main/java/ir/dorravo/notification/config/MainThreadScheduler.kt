/*
 * An RxJava Scheduler whose workers post tasks to the main looper and can drop them until they
 * run. Periodic direct work is timed on one daemon thread, and each tick is posted to the main
 * thread.
 */
package ir.dorravo.notification.config

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs the scheduled work on the main looper, each task posted on its own.
 */
internal object MainThreadScheduler {
    private val scheduler: Scheduler = object : Scheduler() {
        override fun createWorker(): Worker = object : Worker() {
            @Volatile
            private var disposed = false

            override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
                if (disposed) return Disposables.disposed()
                // Checking again at run time drops tasks that were already posted when the worker
                // was disposed.
                val task = Runnable { if (!disposed) run.run() }
                val handler = Handler(Looper.getMainLooper())
                // Delays are cut to whole milliseconds, so 500 microseconds runs at once.
                handler.postDelayed(task, unit.toMillis(delay))
                // This removes only this task; dispose() stops the rest through the flag.
                return Disposables.fromAction { handler.removeCallbacks(task) }
            }

            override fun dispose() {
                disposed = true
            }

            override fun isDisposed() = disposed
        }

        /** Each tick is posted on its own, so one tick lost never stops the next. */
        override fun schedulePeriodicallyDirect(run: Runnable, initialDelay: Long, period: Long, unit: TimeUnit): Disposable {
            val tick = Runnable { Handler(Looper.getMainLooper()).post(run) }
            return Disposables.fromFuture(timer.scheduleAtFixedRate(tick, initialDelay, period, unit))
        }
    }

    /**
     * Being a daemon, it does not keep the JVM alive; it is read only inside the method above,
     * after the object is built.
     */
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "metrix-main-ticks").apply { isDaemon = true } }

    fun get(): Scheduler = scheduler
}

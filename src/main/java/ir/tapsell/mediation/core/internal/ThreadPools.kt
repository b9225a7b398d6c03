/*
 * Shared executors: two named TapsellExecutor pools, one for cpu work and one for io, and an
 * executor that runs tasks on the main thread's looper, either at once or after a delay.
 */
package ir.tapsell.mediation.core.internal

import android.os.Handler
import android.os.Looper
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.Executor

internal object ThreadPools {
    val cpu = TapsellExecutor("Tapsell-cpu")
    val io = TapsellExecutor("Tapsell-io", 2)
    val ui = UiExecutor()

    /**
     * Runs on the main looper.
     */
    class UiExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }

        fun schedule(delay: Time, f: () -> Unit) {
            // The task runs on the main thread no earlier than the delay, converted to ms.
            handler.postDelayed({ f() }, delay.toMillis())
        }
    }
}

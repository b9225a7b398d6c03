/*
 * Declares a WorkManager worker whose doWork reports success at once without doing other work,
 * next to an empty companion object named Helper.
 */
package ir.dorravo.notification.inapp

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

internal class FocusHandler {
    class OnLostFocusWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            return Result.success()
        }
    }

    companion object Helper {
    }
}

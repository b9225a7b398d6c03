/*
 * Describes how the background work that runs ReportPosterTask is scheduled: network required,
 * exponential backoff from 30 seconds, up to 5 attempts.
 */
package ir.tapsell.mediation.tasks

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TapsellTask
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

internal object ReportPosterTaskOptions : OneTimeTaskOptions() {
  override fun taskId(): String {
    return "tapsell_report_poster_task"
  }

  override fun networkType(): NetworkType {
    return NetworkType.CONNECTED
  }

  override fun existingWorkPolicy(): ExistingWorkPolicy {
    // KEEP means scheduling again while a run with this id is pending leaves that run in place and
    // drops the new request.
    return ExistingWorkPolicy.KEEP
  }

  override fun backoffDelay(): Time {
    return seconds(30)
  }

  override fun backoffPolicy(): BackoffPolicy {
    return BackoffPolicy.EXPONENTIAL
  }

  override fun maxAttemptsCount(): Int {
    return 5
  }

  override fun task(): KClass<out TapsellTask> {
    return ReportPosterTask::class
  }
}

/*
 * Describes how the background work that runs WaterfallUpdateTask is scheduled: network required,
 * exponential backoff from 30 seconds, and only 3 attempts, fewer than the other task options
 * here.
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

internal object WaterfallUpdateTaskOptions : OneTimeTaskOptions() {
  override fun taskId(): String {
    return "tapsell_waterfall_update_task"
  }

  override fun networkType(): NetworkType {
    return NetworkType.CONNECTED
  }

  override fun existingWorkPolicy(): ExistingWorkPolicy {
    // REPLACE means a newer update request cancels a pending run with this id, so only the most
    // recently scheduled run goes ahead.
    return ExistingWorkPolicy.REPLACE
  }

  override fun backoffDelay(): Time {
    return seconds(30)
  }

  override fun backoffPolicy(): BackoffPolicy {
    return BackoffPolicy.EXPONENTIAL
  }

  override fun maxAttemptsCount(): Int {
    return 3
  }

  override fun task(): KClass<out TapsellTask> {
    return WaterfallUpdateTask::class
  }
}

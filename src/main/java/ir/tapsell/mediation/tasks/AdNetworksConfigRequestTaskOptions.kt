/*
 * Describes how the background work that runs AdNetworksConfigRequestTask is scheduled: it waits
 * for a network connection and, on failure, retries with exponential backoff starting from 30
 * seconds, up to 5 attempts.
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

internal object AdNetworksConfigRequestTaskOptions : OneTimeTaskOptions() {
  override fun taskId(): String {
    return "tapsell_ad_networks_config_request_task"
  }

  override fun networkType(): NetworkType {
    return NetworkType.CONNECTED
  }

  override fun existingWorkPolicy(): ExistingWorkPolicy {
    // REPLACE means scheduling again while a run with this id is pending cancels that run and
    // enqueues the new one.
    return ExistingWorkPolicy.REPLACE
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
    return AdNetworksConfigRequestTask::class
  }
}

/*
 * Configures the billboard module's one-time background tasks. Each options object names the task
 * class to run, requires a connected network, and sets exponential retry backoff together with an
 * attempt limit. Event and callback-report posting keep a pending run when asked again, config
 * fetching replaces it, and tracking-URL calls take their attempt limit from the caller.
 */
package ir.tapsell.mediation.billboard.tasks

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TapsellTask
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

/**
 * Posts the stored events; KEEP lets one pending post carry every event recorded meanwhile.
 */
internal object EventPosterTaskOptions : OneTimeTaskOptions() {
  override fun taskId(): String = "tapsell_billboard_event_poster_task"
  override fun networkType(): NetworkType = NetworkType.CONNECTED
  /**
   * KEEP ignores a new request while one with this id is still pending.
   */
  override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
  /**
   * With exponential backoff, WorkManager waits 30 s, then 60 s, then 120 s between retries.
   */
  override fun backoffDelay(): Time = seconds(30)
  override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
  override fun maxAttemptsCount(): Int = 5
  override fun task(): KClass<out TapsellTask> = EventPosterTask::class
}

internal object CallbackReportPosterTaskOptions : OneTimeTaskOptions() {
  override fun taskId(): String = "tapsell_billboard_callback_report_task"
  override fun networkType(): NetworkType = NetworkType.CONNECTED
  override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
  override fun backoffDelay(): Time = seconds(30)
  override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
  override fun maxAttemptsCount(): Int = 5
  override fun task(): KClass<out TapsellTask> = CallbackReportPosterTask::class
}

/**
 * One tracking URL call, tried as many times as its callback allows.
 */
internal class CallbackCallerTaskOptions(private val tryCount: Int) : OneTimeTaskOptions() {
  override fun networkType(): NetworkType = NetworkType.CONNECTED
  override fun backoffDelay(): Time = seconds(10)
  override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
  /**
   * With a tryCount of 3 and a 10 s exponential backoff, the retries come 10 s and then 20 s
   * apart.
   */
  override fun maxAttemptsCount(): Int = tryCount
  override fun task(): KClass<out TapsellTask> = CallbackCallerTask::class
}

internal object BillboardConfigFetchTaskOptions : OneTimeTaskOptions() {
  override fun taskId(): String = "tapsell_billboard_config_fetch_task"
  override fun networkType(): NetworkType = NetworkType.CONNECTED
  /**
   * REPLACE cancels a pending fetch and queues the new one, so the latest request is the one that
   * runs.
   */
  override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
  override fun backoffDelay(): Time = seconds(30)
  override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
  override fun maxAttemptsCount(): Int = 3
  override fun task(): KClass<out TapsellTask> = BillboardConfigFetchTask::class
}

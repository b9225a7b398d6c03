package ir.dorravo.internal.task

import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.ListenableWorker
import kotlin.reflect.KClass
import ir.dorravo.utils.common.Time

/**
 * Describes how a task should be scheduled.
 * A [maxAttemptsCount] of -1 means attempts are not limited.
 */
internal abstract class TaskOptions {
    /**
     * Only the task and network type are required. Every other option has a default.
     */
    abstract fun task(): KClass<out ListenableWorker>
    abstract fun networkType(): NetworkType
    open fun backoffPolicy(): BackoffPolicy? = null
    open fun backoffDelay(): Time? = null
    open fun maxAttemptsCount(): Int = -1
    /**
     * Null means no explicit task id.
     */
    open fun taskId(): String? = null
}

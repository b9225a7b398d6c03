/*
 * Describes how a task is scheduled: its worker class, required network, attempt limit (default
 * -1, no limit), optional id and optional backoff settings.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.BackoffPolicy
import androidx.work.NetworkType

import kotlin.reflect.KClass

import ir.tapsell.mediation.core.utils.common.Time

abstract class TaskOptions {
    abstract fun task(): KClass<out TapsellTask>
    abstract fun networkType(): NetworkType
    open fun maxAttemptsCount(): Int = -1
    open fun taskId(): String? = null

    open fun backoffPolicy(): BackoffPolicy? = null
    open fun backoffDelay(): Time? = null
}

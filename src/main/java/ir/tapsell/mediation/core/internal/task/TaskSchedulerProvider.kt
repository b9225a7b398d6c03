/*
 * Lazily builds and caches one TaskScheduler from the context, core lifecycle and storage. On the
 * first get it fills the context holder from the app component when that holder is empty. It also
 * creates a core lifecycle when none exists, then builds the scheduler. Later calls return the
 * cached scheduler.
 */
package ir.tapsell.mediation.core.internal.task

import ir.tapsell.mediation.core.di.AppComponentHolder
import ir.tapsell.mediation.core.di.ContextHolder
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder
import ir.tapsell.mediation.core.internal.TapsellStorageProvider
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class TaskSchedulerProvider : Provider<TaskScheduler> {
    companion object {
        private var instance: TaskScheduler? = null
        fun get(): TaskScheduler {
            if (instance == null) {
                if (ContextHolder.instance == null) {
                    // This throws when the app component holder is also empty, so one of the two
                    // must be set before the first get.
                    ContextHolder.instance = AppComponentHolder.instance!!.context
                }
                if (CoreLifecycleHolder.instance == null) CoreLifecycleHolder.instance =
                    CoreLifecycle()
                instance = TaskScheduler(
                    ContextHolder.instance ?: throw UninitializedPropertyAccessException("instance"),
                    CoreLifecycleHolder.instance
                        ?: throw UninitializedPropertyAccessException("instance"),
                    TapsellStorageProvider.storage()
                )
            }
            return instance ?: throw UninitializedPropertyAccessException("instance")
        }
    }
}

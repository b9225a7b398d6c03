/*
 * Returns the TaskScheduler held by NotificationDependencies' core component, looked up again on
 * every get() call.
 */
package ir.dorravo.notification.di

import ir.dorravo.internal.task.TaskScheduler
import ir.dorravo.notification.f.NotificationDependencies
import ir.dorravo.utils.common.di.Provider

internal object TaskScheduler_Provider : Provider<TaskScheduler> {

    override fun get() = NotificationDependencies.coreComponent.taskScheduler()
}

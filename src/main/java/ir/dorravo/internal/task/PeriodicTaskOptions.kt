/*
 * Periodic task options: subclasses give the repeat interval and flex window, and same-named
 * queued work is updated unless a subclass overrides the policy.
 */
package ir.dorravo.internal.task

import androidx.work.ExistingPeriodicWorkPolicy
import ir.dorravo.utils.common.Time

internal abstract class PeriodicTaskOptions : TaskOptions() {
    abstract fun repeatInterval(): Time
    abstract fun flexibilityTime(): Time
    open fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.UPDATE
}

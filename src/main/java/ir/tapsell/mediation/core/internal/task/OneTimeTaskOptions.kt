/*
 * Adds the scheduling choices for one-time and periodic work on top of TaskOptions; a null policy
 * or flex time means the options chose none.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import ir.tapsell.mediation.core.utils.common.Time

abstract class OneTimeTaskOptions : TaskOptions() {
    open fun existingWorkPolicy(): ExistingWorkPolicy? = null
}

abstract class PeriodicTaskOptions : TaskOptions() {
    open fun existingWorkPolicy(): ExistingPeriodicWorkPolicy? = null
    /**
     * The repeat interval is the only choice a periodic task must supply.
     */
    abstract fun repeatInterval(): Time
    open fun flexibilityTime(): Time? = null
}

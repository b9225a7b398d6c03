/*
 * The one-off end-of-session check: it runs SessionEndDetectorTask under a fixed id and needs no
 * network. With REPLACE, scheduling it again under that id replaces the pending one.
 */
package ir.tapsell.mediation.session.tasks

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions

internal object SessionEndDetectorTaskOptions : OneTimeTaskOptions() {
    override fun taskId(): String = "tapsell_session_end_detector_task"
    override fun task() = SessionEndDetectorTask::class
    override fun networkType(): NetworkType = NetworkType.NOT_REQUIRED
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
}

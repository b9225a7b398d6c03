/*
 * Background work that decides whether the current user session has ended. If the app is not in
 * the foreground when the work runs, it logs the session and publishes a SessionStop built from
 * the recorded activities. It then clears those activities and marks the state ended. Both fields
 * are filled by the session component's injector inside perform, so they must not be read before
 * that call.
 */
package ir.tapsell.mediation.session.tasks

import android.content.Context

import androidx.work.WorkerParameters

import errors.throwTapsellException

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.session.SessionStop
import ir.tapsell.mediation.session.di.SessionComponent
import ir.tapsell.mediation.session.internal.SessionLogTags
import ir.tapsell.mediation.session.internal.SessionProvider
import ir.tapsell.mediation.session.lifecycle.AppState

import javax.inject.Inject

//if user is not in foreground state, we know session ended
internal class SessionEndDetectorTask(
    context: Context,
    workerParameters: WorkerParameters
) :
    BasicTapsellTask(
        "sessionEndDetector",
        context,
        workerParameters,
    ) {

    @Inject
    internal lateinit var sessionProvider: SessionProvider

    @Inject
    internal lateinit var appState: AppState

    override fun perform(result: TaskResult) {
        val sessionComponent = TapsellInternals.getComponent(SessionComponent::class.java)
        if (sessionComponent != null) {
            // Fills sessionProvider and appState. Without this step the lateinit fields would
            // throw on first access.
            sessionComponent.inject(this)
            with(appState) {
                // Nothing is stopped while the app is in the foreground, yet the task still
                // reports success below.
                if (!onForeground) {
                    with(sessionProvider) {
                        Tlog.trace(
                            SessionLogTags.tag,
                            "User session ended",
                            Pair("Id", state.id),
                            Pair("Num", state.sessionNumber()),
                            Pair("Flow", activities.map { it.name })
                        )
                        // The flow is the activity names in their recorded order, and the duration
                        // is the sum of their durations. For example, activities of 3000 and 2000
                        // give a duration of 5000.
                        sessionStopRelay.accept(
                            SessionStop(
                                id = state.id,
                                num = state.sessionNumber(),
                                flow = activities.map { it.name },
                                duration = activities.sumOf { it.duration },
                            )
                        )
                        // Clearing must come after the event is built, because both the log and
                        // the event read these activities. Clearing first would send an empty flow
                        // and a duration of zero.
                        activities.clear()
                        state.ended = true
                    }
                }
                result.success()
            }
        } else {
            // Without a session component there is nothing to inject, so no result is reported
            // here and the failure goes to throwTapsellException.
            throwTapsellException("Error trying to retrieve Session component instance in Session-end detector task")
        }
    }

}

/*
 * Runs as a background worker that asks the network for a user id and passes it to the core
 * component's user id provider. perform injects networkCourier from the core component before
 * calling it. Any fetch error returns Retry and leaves the stored id unchanged. If there is no
 * core component, perform throws instead.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import errors.throwTapsellException
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.network.NetworkCourier
import javax.inject.Inject

class UserIdRequestTask(context: Context, workerParameters: WorkerParameters) : CoroutineTapsellTask("UserIdRequest", context, workerParameters) {
    
    companion object {
        /**
         * This matches taskId() in PeriodicUserIdRequestTaskOptions.
         */
        const val TASK_ID = "tapsell_user_id_fetch_task"
    }
    
    @Inject
    internal lateinit var networkCourier: NetworkCourier
    
    override suspend fun perform(): TaskResult {
        TapsellInternals.getComponent(CoreComponent::class.java)?.let { component ->
            component.inject(this@UserIdRequestTask)
            
            networkCourier.fetchUserId().run {
                // This return leaves perform from inside the nested run blocks, so updateUserId
                // and Success are skipped on failure.
                exceptionOrNull()?.run {
                    return TaskResult.Retry
                }
                val userId = getOrThrow()
                
                // updateUserId is reached only after a successful fetch, so getOrThrow above
                // cannot throw here.
                component.userIdProvider().updateUserId(userId)
            }
            
            return TaskResult.Success
            
        } ?: run {
            throwTapsellException("Error trying to retrieve Core instance in user id request task")
        }
    }
    
}

/*
 * Runs as a background worker that downloads the SDK config, stores it with the current user id,
 * and then signals the config lifecycle. perform first gets the core component and injects both
 * lateinit fields, so neither field can be used before that call. A failed fetch still signals the
 * lifecycle and returns Retry, which leaves retry timing to the task options. If there is no core
 * component, perform throws instead of returning a result.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import errors.throwTapsellException
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.ConfigCaptureScheduler
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.network.NetworkCourier
import javax.inject.Inject

class ConfigFetchTask(context: Context, workerParameters: WorkerParameters) : CoroutineTapsellTask("ConfigFetch", context, workerParameters) {
    
    /**
     * These strings equal the taskId() values of OneTimeConfigFetchTaskOptions and
     * PeriodicConfigFetchTaskOptions.
     */
    companion object {
        private const val PERIODIC_TASK_ID = "tapsell_config_fetch_task"
        private const val ONE_SHOT_TASK_ID = "tapsell_one_time_config_fetch_task"
    }
    
    @Inject
    internal lateinit var networkCourier: NetworkCourier
    
    @Inject
    internal lateinit var configProvider: ConfigCaptureScheduler
    
    override suspend fun perform(): TaskResult {
        TapsellInternals.getComponent(CoreComponent::class.java)?.run {
            inject(this@ConfigFetchTask)
            
            val result = networkCourier.fetchConfig()
            val exception = result.exceptionOrNull()
            
            return if (exception == null) {
                
                val config = result.getOrThrow()
                
                Tlog.debug(LogTag.T_CONFIG, "New SDK config was retrieved successfully.", "Config" to config)
                
                // The stored config always carries the current user id
                configProvider.config.apply {
                    val finalConfig = config.toMutableMap()
                    val userId = configProvider.userIdProvider.getUserId()
                    // Without a local id, any server-sent userId key is dropped, so
                    // {"a":"1","userId":"x"} is stored as {"a":"1"}.
                    if (userId != null) finalConfig["userId"] = userId.toString() else finalConfig.remove("userId")
                    updateConfig(finalConfig)
                }
                
                configProvider.lifecycle.configFetchResultCompleted()
                
                TaskResult.Success
            } else {
                Tlog.error(LogTag.T_CONFIG, "Failure trying to get SDK config. Scheduling a retry.", exception)
                
                // Both branches call this, so completion is signaled whether or not a config was
                // stored.
                configProvider.lifecycle.configFetchResultCompleted()
                
                TaskResult.Retry
            }
            
        } ?: run {
            throwTapsellException("Error trying to retrieve Core instance in config fetch task")
        }
    }
    
}

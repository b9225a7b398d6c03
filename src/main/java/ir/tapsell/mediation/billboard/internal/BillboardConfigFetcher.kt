package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the billboard's settings from the server into its config; a failed call is retried.
 */
internal class BillboardConfigFetcher(private val api: BillboardApi, private val config: EventConfigReader) {
    suspend fun fetch(): CoroutineTapsellTask.TaskResult = withContext(Dispatchers.IO) {
        runCatching { api.getConfig().execute() }.getOrNull()?.takeIf { it.isSuccessful }?.body()
            ?.let {
                config.updateConfig(it)
                CoroutineTapsellTask.TaskResult.Success
            } ?: CoroutineTapsellTask.TaskResult.Retry
    }
}

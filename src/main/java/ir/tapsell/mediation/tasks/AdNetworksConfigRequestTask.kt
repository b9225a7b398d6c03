/*
 * Coroutine background work that fetches the ad networks config and loads it into
 * AdNetworkConfigProvider. The courier and provider are injected from the mediator component at
 * the start of perform. The outcome of the fetch then decides the task result. A failed fetch
 * counts as success when persisted configs exist and as a retry when they do not. A successful
 * fetch replaces the in-memory config list.
 */
package ir.tapsell.mediation.tasks

import android.content.Context

import androidx.work.WorkerParameters

import errors.throwTapsellException

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfigProvider
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.NetworkCourier

import javax.inject.Inject

internal class AdNetworksConfigRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("AdNetworksConfigRequest", context, workerParameters) {

    @Inject
    internal lateinit var networkCourier: NetworkCourier

    @Inject
    internal lateinit var adNetworkConfigProvider: AdNetworkConfigProvider

    override suspend fun perform(): TaskResult {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (mediatorComponent != null) {
            mediatorComponent.inject(this)
            networkCourier.fetchAdNetworksConfig().apply {
                exceptionOrNull()?.let {
                    Tlog.error(LogTag.T_MEDIATOR, "Error trying to fetch adNetworks config", it)
                    adNetworkConfigProvider.apply {
                        // This return leaves perform from inside the lambdas, so the getOrThrow
                        // below is reached only when the fetch succeeded.
                        return if (persistedConfigs.isNotEmpty()) TaskResult.Success
                        else TaskResult.Retry
                    }
                }
                getOrThrow().let {
                    adNetworkConfigProvider.apply {
                        // Clearing before addAll replaces the list as a whole, so no configs from
                        // an earlier fetch remain.
                        configs.run { clear(); addAll(it) }
                        // onConfigsUpdated is called only when nothing is persisted. Otherwise the
                        // in-memory list changes without that call.
                        if (persistedConfigs.isEmpty()) {
                            onConfigsUpdated(configs)
                        }
                        return TaskResult.Success
                    }
                }
            }
        } else {
            throwTapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
        }
    }

}

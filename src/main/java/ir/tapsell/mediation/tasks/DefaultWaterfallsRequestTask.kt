/*
 * Background work that asks the server for the default waterfall of this mediation application.
 * The request carries the connection type, the network operator name when it can be read, and the
 * extra params. perform never completes the task result itself. Instead it passes the result to a
 * WaterfallResultAdapter tied to the waterfall provider, which WaterfallResponseHandler receives
 * for responses, and to a WaterfallResultCallback used for failures.
 */
package ir.tapsell.mediation.tasks

import android.content.Context

import androidx.work.WorkerParameters

import errors.throwTapsellException

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.waterfall.WaterfallResultAdapter
import ir.tapsell.mediation.ad.waterfall.WaterfallResultCallback
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.WaterfallResponseHandler
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest

internal class DefaultWaterfallsRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) :
    BasicTapsellTask(
        "DefaultWaterfallsRequest",
        context,
        workerParameters
    ) {

    override fun perform(result: TaskResult) {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (mediatorComponent != null) {
            with(
                mediatorComponent.waterfallProvider()
            ) {
                Tlog.trace(LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "Requesting for default waterfall")
                // The success adapter and the failure callback hold the same task result, so
                // whichever path runs is the one that completes this task.
                val onSuccess = WaterfallResultAdapter(this, result)
                val onFailure = WaterfallResultCallback(result)
                with(networkCourier) {
                    val mediationApplicationId = TapsellInternals.mediationApplicationId
                    // The operator name is optional; any failure reading it is ignored
                    val networkOperatorName = try {
                        // A null telephonyManager value also gives a null operator name, the same
                        // outcome as a thrown error.
                        deviceInfoHelper.telephonyManager.value?.networkOperatorName
                    } catch (e: Throwable) {
                        null
                    }
                    // The call is made under the mediation application id. The connection type is
                    // sent as its enum constant name, and the extra params are wrapped in
                    // ExtraParams.
                    api.getWaterfall(
                        mediationApplicationId,
                        WaterfallRequest(
                            networkInfo.connectionType().name,
                            networkOperatorName,
                            extraParams = ExtraParams(extraParams.value)
                        )
                    ).callBy(WaterfallResponseHandler(onSuccess, this), onFailure)
                }
            }
        } else {
            // Without a mediator component there is no waterfall provider, so no result is
            // reported here and the failure goes to throwTapsellException.
            throwTapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")
        }
    }

}

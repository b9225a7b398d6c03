/*
 * Runs as background work that asks the mediation API for a fresh waterfall for one zone. perform
 * reads the zone id, request id and optional custom params from the work input, gathers connection
 * type, carrier name, extra params and privacy consent, and sends them in a WaterfallRequest. The
 * reply is handled asynchronously by a WaterfallResponseCallback wrapping a
 * WaterfallUpdateListener, plus a WaterfallUpdateCallback. Both of these hold the task's result
 * object, so the outcome is reported through them and not when perform returns.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import errors.throwTapsellException
import ir.tapsell.mediation.ad.waterfall.WaterfallUpdateCallback
import ir.tapsell.mediation.ad.waterfall.WaterfallUpdateListener
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.WaterfallResponseCallback
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest

/** Fetches a new waterfall for a given zone. */
internal class WaterfallUpdateTask
constructor(context: Context, workerParameters: WorkerParameters) :
  BasicTapsellTask("WaterfallUpdate", context, workerParameters) {
  override fun perform(result: TaskResult) {
    // Without the mediator component there is no waterfall provider or network courier, so the
    // task reports an error and returns before any request is built.
    val mediatorComponent =
      TapsellInternals.getComponent(MediatorComponent::class.java) as MediatorComponent?
    if (mediatorComponent == null) {
      throwTapsellException("Error trying to retrieve Mediator instance in waterfall update task")
      return
    }

    // zone_id and request_id are required input keys, and a missing one ends the task the same
    // way.
    val zoneId = inputData.getString("zone_id")
    if (zoneId == null) {
      throwTapsellException("No zoneId was provided for waterfall update task")
      return
    }

    val requestId = inputData.getString("request_id")
    if (requestId == null) {
      throwTapsellException("No requestId was provided for waterfall update task")
      return
    }

    val requestCustomParamsRaw = inputData.getString("request_params")
    val waterfallProvider = mediatorComponent.waterfallProvider()
    // Params are encoded as "key1=value1,key2=value2"; "{}" means no params.
    val requestParams: Map<String, String>? =
      if (requestCustomParamsRaw != null) {
        try {
          if (requestCustomParamsRaw == "{}") {
            mapOf()
          } else {
            val map = mutableMapOf<String, String>()
            val paramPairs = requestCustomParamsRaw.split(",")
            for (pair in paramPairs) {
              val keyValuePair = pair.split("=")
              // Each pair splits on '='. A pair with no '=', or an empty params string, makes
              // index 1 fail, and the catch turns that into a TapsellException. A repeated key
              // keeps its last value; for example "a=1,b=2,a=3" gives {a=3, b=2}.
              map[keyValuePair[0]] = keyValuePair[1]
            }
            map
          }
        } catch (exception: Exception) {
          throw TapsellException(
            "Invalid request params for $requestCustomParamsRaw: ${exception.localizedMessage}"
          )
        }
      } else {
        null
      }

    val networkCourier = waterfallProvider.networkCourier

    // Both objects receive result, so completing the task depends on them; perform itself does not
    // touch result.
    val waterfallUpdateListener = WaterfallUpdateListener(zoneId, waterfallProvider, result)
    val waterfallUpdateCallback = WaterfallUpdateCallback(zoneId, result)

    val mediationApi = networkCourier.api
    val mediationApplicationId = TapsellInternals.mediationApplicationId
    val deviceInfoHelper = networkCourier.deviceInfoHelper
    // The carrier name is optional; any failure while reading it is ignored.
    val carrierName: String? =
      try {
        deviceInfoHelper.telephonyManager.value?.networkOperatorName
      } catch (exception: Throwable) {
        null
      }
    val connectionType = networkCourier.networkInfo.connectionType().name
    // Merges the courier's extra params with the per-request params, which are null when the input
    // had no request_params entry.
    val extraParams = ExtraParams(networkCourier.extraParams.value, requestParams)
    val userConsentStatus = PrivacySettingsProvider.userConsentStatus
    val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
    val installationSource = PrivacySettingsProvider.installationSource
    val privacySettings = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)

    mediationApi.getWaterfall(
        mediationApplicationId,
        requestId,
        zoneId,
        WaterfallRequest(connectionType, carrierName, privacySettings, extraParams)
      ).callBy(
      WaterfallResponseCallback(
        listener = waterfallUpdateListener,
        zoneId = zoneId,
        networkCourier = networkCourier
      ),
      waterfallUpdateCallback
    )
  }
}

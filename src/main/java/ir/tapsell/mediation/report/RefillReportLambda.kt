/*
 * Turns a RefillState into a Report.Refill and queues it on the ReportManager. Unlike a fill
 * report, configId comes from the manager's current config, no waterfallId is included, and
 * latency is computed from the fill responses rather than read from the state.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.state.RefillState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.configId
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2

class RefillReportLambda(
    private val reportManager: ReportManager,
) : (RefillState) -> Unit {

    override fun invoke(refillState: RefillState) {
        val requestId: String = refillState.requestId
        val zoneId: String = refillState.zoneId
        val configId: String = reportManager.config.configId
        val connectionType: NetworkType2 = refillState.connectionType
        val adNetwork: AdNetwork.Name? = refillState.adNetwork
        val subNetwork: String? = refillState.subNetwork
        // These responses feed both the report and the summed latency below; for example,
        // latencies of 120 ms, null and 80 ms sum to 200 ms, because a null latency counts as 0,
        // and an empty list gives 0.
        val adNetworkFillResponses: List<AdNetworkFillResponse> = refillState.fillResponses
        // Latency of a refill is the sum of all ad network latencies.
        val requestResponseLatency: Time = millis(
            adNetworkFillResponses
                .sumOf { it.latency?.toMillis() ?: 0L }
        )

        val deviceTimeInfo: DeviceTimeInfo = reportManager.timeProvider.getDeviceTimeInfo()
        // Only the filled flag decides between FILLED and FAILURE.
        val result: AdFillStatus =
            if (refillState.filled) AdFillStatus.FILLED else AdFillStatus.FAILURE
        // Positional arguments that must follow the Report.Refill constructor order, which has no
        // waterfallId slot.
        val report = Report.Refill(
            requestId,
            zoneId,
            configId,
            connectionType,
            adNetwork,
            subNetwork,
            requestResponseLatency,
            adNetworkFillResponses,
            result,
            deviceTimeInfo
        )
        reportManager.addReport(report)
    }

}

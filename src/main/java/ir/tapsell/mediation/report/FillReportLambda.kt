/*
 * Turns a finished ad request's RequestResult into a Report.Fill and queues it on the
 * ReportManager. Request identifiers and connection type come from the nested RequestInfo. Ad
 * network, sub-network, latency and the per-network fill responses come from the result itself,
 * and device time comes from the manager's time provider.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.state.RequestInfo
import ir.tapsell.mediation.ad.request.state.RequestResult
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2

import java.util.ArrayList

class FillReportLambda(
    private val reportManager: ReportManager,
) : (RequestResult) -> Unit {

    override fun invoke(requestState: RequestResult) {
        val requestInfo: RequestInfo = requestState.requestInfo
        val requestId: String = requestInfo.requestId
        val zoneId: String = requestInfo.zoneId
        val configId: String = requestInfo.configId
        val connectionType: NetworkType2 = requestInfo.connectionType
        val adNetwork: AdNetwork.Name? = requestState.adNetwork
        val waterfallId: String = requestInfo.waterfallId
        val subNetwork: String? = requestState.subNetwork
        val requestResponseLatency: Time = requestState.latency
        val adNetworkFillResponses: ArrayList<AdNetworkFillResponse> = requestState.fillResponses
        // Read when the report is built, so it records the time of reporting rather than the time
        // of the request.
        val deviceTimeInfo: DeviceTimeInfo = reportManager.timeProvider.getDeviceTimeInfo()

        // Only the filled flag decides the status; the fill responses are passed along without
        // being checked.
        val result: AdFillStatus =
            if (requestState.filled) AdFillStatus.FILLED else AdFillStatus.FAILURE

        // The arguments are positional, so their order must follow the Report.Fill constructor,
        // where latency comes before waterfallId.
        val report = Report.Fill(
            requestId, zoneId, configId, connectionType, adNetwork, subNetwork,
            requestResponseLatency, waterfallId, adNetworkFillResponses, result, deviceTimeInfo
        )
        reportManager.addReport(report)
    }

}

/*
 * request creates ids, registers each one in the RequestStateRegistry and keeps a PendingRequest
 * for it. requestNextNetwork starts the next network with a fresh TimeoutRequestHandler, which
 * reports back into onNetworkResult. onNetworkResult either records the fill or schedules the
 * following network. finish then clears the registry entries and sends the report. Fills and
 * failures leave only through the registry's fillRelay and failRelay, which the init block wires
 * to the cache and to the success and failure handlers.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import androidx.work.workDataOf
import ir.tapsell.mediation.ad.AdFillCache
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.NewAdFillHandler
import ir.tapsell.mediation.ad.request.state.NetworkRequestEntry
import ir.tapsell.mediation.ad.request.state.NetworkRequestState
import ir.tapsell.mediation.ad.request.state.RequestFailure
import ir.tapsell.mediation.ad.request.state.RequestInfo
import ir.tapsell.mediation.ad.request.state.RequestStateRegistry
import ir.tapsell.mediation.ad.request.state.StartedState
import ir.tapsell.mediation.ad.waterfall.WaterfallProvider
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.adapter.AdapterFound
import ir.tapsell.mediation.adnetwork.adapter.AdapterStore
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.configId
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.report.FillReportLambda
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.tasks.WaterfallUpdateTaskOptions
import ir.tapsell.mediation.unity.UnityAdCallback
import ir.tapsell.mediation.utils.NetworkType2
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Walks a zone's waterfall for each requested ad: asks its ad networks one after another, each
 * within its timeout and after the gap time of the one before, until one fills. The first fill
 * goes to the fill cache and to the caller; when no network fills, the caller hears the failure.
 * Either way the request ends in a Fill report. All the walking runs on the cpu thread.
 */
class AdRequestController internal constructor(
    private val waterfallProvider: WaterfallProvider,
    private val adapterStore: AdapterStore,
    private val registry: RequestStateRegistry,
    fillCache: AdFillCache,
    private val reportManager: ReportManager,
    private val config: CoreConfig,
    private val taskScheduler: TaskScheduler,
    private val connectionType: () -> NetworkType2,
) {
    /**
     * Maps every request id that request makes to the Unity callback of its call, so the ids from
     * one call with count above 1 share one callback. Entries are added here and are not removed
     * in this class.
     */
    val listeners: MutableMap<String, UnityAdCallback> = ConcurrentHashMap()
    /**
     * Holds the original request, the activity and the waterfall configs for each live request id.
     * Entries are added in request and removed in finish, and the map is touched only inside
     * cpuExecutor blocks.
     */
    private val requests = mutableMapOf<String, PendingRequest>()

    /**
     * Subscribes once per controller. Every fill goes to NewAdFillHandler over the fill cache and
     * then to SuccessHandler, in that order. Every RequestFailure goes to FailureHandler. The
     * casts give the relays the element types that these handlers take.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        (registry.fillRelay as PublishRelay<AdFillInfo>).justDo { fill: AdFillInfo -> NewAdFillHandler(fillCache)(fill); SuccessHandler(this)(fill) }
        @Suppress("UNCHECKED_CAST")
        (registry.failRelay as PublishRelay<RequestFailure>).justDo(FailureHandler(this))
    }

    /**
     * Makes count separate requests that share one waterfall lookup and one listener. A waterfall
     * whose adType differs from the request's counts as absent. For example, a banner request on a
     * zone whose waterfall is rewarded fails every id at once.
     */
    fun request(request: BaseAdRequest, activity: Activity, extraParams: Map<String, String>?, listener: UnityAdCallback, count: Int) = cpuExecutor {
        val waterfall = waterfallProvider.getWaterfall(request.zoneId)?.takeIf { it.adType == request.adType }
        var requestId = ""
        repeat(count) {
            requestId = UUID.randomUUID().toString()
            listeners[requestId] = listener
            // Without a waterfall the id is neither registered nor walked, so finish never runs
            // for it and no Fill report is sent. Only the failure relay hears of it, with an empty
            // waterfall id.
            if (waterfall == null) {
                val info = RequestInfo(requestId, request.zoneId, request.adType, "", connectionType(), config.configId)
                registry.failRelay.accept(RequestFailure(info, "No ${request.adType} waterfall is available for zone ${request.zoneId}"))
            } else {
                registry.register(
                    requestId, request.zoneId, request.adType, waterfall.waterfallId,
                    ArrayList(waterfall.networks.map { it.adNetwork }), connectionType(), config.configId
                )
                // Stored before requestNextNetwork runs, because that method reads it by id with
                // getValue.
                requests[requestId] = PendingRequest(request, activity, waterfall.networks)
                requestNextNetwork(requestId)
            }
        }
        // Scheduled once per call, after the loop, so request_id holds only the last id: with
        // count 3 it is the third. extraParams of a=1 and b=2 become "a=1,b=2", and null params
        // give a null value.
        taskScheduler.scheduleTask(
            WaterfallUpdateTaskOptions,
            workDataOf(
                "zone_id" to request.zoneId,
                "request_id" to requestId,
                "request_params" to extraParams?.entries?.joinToString(",") { "${it.key}=${it.value}" },
            )
        )
    }

    private fun requestNextNetwork(requestId: String) {
        val state = registry.requestStates[requestId] as NetworkRequestState
        // startNextNetwork yields the name of the network to try next, or null when none is left.
        // Null ends the request through finish.
        val name = state.startNextNetwork() ?: return finish(requestId)
        val pending = requests.getValue(requestId)
        // Finds the config for that name, which supplies the network's zone id, timeout and gap
        // time below.
        val network = pending.networks.first { it.adNetwork == name }
        val adapter = (adapterStore.findAdapter(name, pending.request.adType) as? AdapterFound)?.adapter
        // A fresh handler is made for each network attempt and holds only this id. Its first
        // answer wins, so a reply after the timeout, or a second answer after an exception, is
        // dropped.
        val handler = TimeoutRequestHandler(this, listOf(requestId))
        if (adapter == null) {
            // A missing adapter fails at once, and no timeout is queued for it. The failure still
            // passes through onNetworkResult, so the next network starts after this one's gap
            // time.
            return handler.onFailure(requestId, "Ad network $name is not available", emptyList())
        }
        // Queues a TimeoutRunnable for this handler on the cpu executor after the network's
        // timeout. It is queued before the network is asked.
        cpuExecutor(network.timeout, TimeoutRunnable(handler))
        val ids = listOf(requestId)
        try {
            when (adapter) {
                is RewardedAdapter -> adapter.requestNewAd(AdapterRequest.Rewarded(ids, network.zoneId), pending.activity, handler)
                is InterstitialAdapter -> adapter.requestNewAd(AdapterRequest.Interstitial(ids, network.zoneId), pending.activity, handler)
                is BannerAdapter -> adapter.requestNewAd(
                    AdapterRequest.Banner(ids, network.zoneId, (pending.request as AdRequest.Banner).bannerSize), pending.activity, handler
                )
                is NativeAdapter -> (network as AdNetworkAdConfig.Native).let {
                    // Native configs carry the video-only flag and the options, so the config is
                    // cast to the native kind to read them.
                    adapter.requestNewAd(AdapterRequest.Native(ids, it.zoneId, it.nativeVideoOnly, it.options), pending.activity, handler)
                }
                is AppOpenAdapter -> adapter.requestNewAd(AdapterRequest.AppOpen(ids, network.zoneId), pending.activity, handler)
                else -> handler.onFailure(requestId, "Ad network $name has no ${pending.request.adType} adapter", emptyList())
            }
        } catch (e: Exception) {
            // An exception thrown while asking the network counts as that network's failure. The
            // message is the exception's message, or its text when the message is null.
            handler.onFailure(requestId, e.message ?: e.toString(), emptyList())
        }
    }

    /**
     * What an ad network answered for one request id: a fill ends the request, anything else moves
     * on to the next network after this one's gap time.
     */
    internal fun onNetworkResult(requestId: String, status: AdNetworkFillStatus, message: String?, subResponses: List<AdNetworkFillResponse>) = cpuExecutor {
        // A missing state means finish has already removed the request, so answers that arrive
        // after the end are ignored here.
        val state = registry.requestStates[requestId] as NetworkRequestState? ?: return@cpuExecutor
        // The answer is credited to the entry still in StartedState. If no entry is in that state,
        // the answer is dropped.
        val entry = state.requests.filterIsInstance<NetworkRequestEntry>()
            .find { it.state is StartedState } ?: return@cpuExecutor
        // Replaces the entry's state with a FinishedState that records the status, message,
        // sub-responses and the time since the network started.
        entry.state = (entry.state as StartedState).finish(status, message, subResponses)
        val network = requests.getValue(requestId).networks.first { it.adNetwork == entry.name }
        if (status == AdNetworkFillStatus.FILLED) {
            state.finished = true
            val info = registry.requestInfos[requestId] as RequestInfo
            // Latency runs from the request's creation, not from this network's start. A request
            // created at 1000 ms and filled at 3500 ms has a latency of 2500 ms, even if this
            // network took only 400 ms.
            val latency = now() - state.createdAt
            val fill = AdFillInfo(
                requestId, info.zoneId, info.waterfallId, info.adType, entry.name, null,
                latency, info.connectionType, network.options
            )
            // Stored before finish runs, so the entry is present while buildResult runs there;
            // finish removes it afterwards.
            registry.fillInfos[requestId] = fill
            registry.fillTime = latency
            registry.fillRelay.accept(fill)
            finish(requestId)
        } else {
            // Failed and timed-out answers wait for this network's gap time, then try the next
            // network on the cpu executor.
            cpuExecutor(network.gapTime) { requestNextNetwork(requestId) }
        }
    }

    private fun finish(requestId: String) {
        // Removing the info, the state and the pending entry first makes any later answer for this
        // id stop at the null-state check in onNetworkResult.
        val info = registry.requestInfos.remove(requestId) as RequestInfo
        val state = registry.requestStates.remove(requestId) as NetworkRequestState
        requests.remove(requestId)
        // Built while the fill entry still exists; that entry is removed on the next line.
        val result = registry.buildResult(requestId, info, state)
        registry.fillInfos.remove(requestId)
        // Only unfilled requests go to the failure relay here, because filled ones were already
        // sent through the fill relay. Both kinds get a Fill report.
        if (!result.filled) {
            registry.failRelay.accept(RequestFailure(info, "No ad network filled the request"))
        }
        FillReportLambda(reportManager)(result)
    }

    /**
     * Holds what requestNextNetwork and onNetworkResult need to know about a live request, beyond
     * its registry state.
     */
    private class PendingRequest(
        val request: BaseAdRequest,
        val activity: Activity,
        val networks: List<AdNetworkAdConfig>,
    )
}

/*
 * Wires the mediator's objects by hand in declaration order, so each property may use only those
 * declared above it. One NetworkCourier, AdapterStore, AdFillCache and ReportManager are shared
 * across the request and show paths. The ad-network config provider is the one part built lazily.
 */
package ir.tapsell.mediation.di

import ir.tapsell.mediation.ad.AdFillCache
import ir.tapsell.mediation.ad.request.AdRequestController
import ir.tapsell.mediation.ad.request.RequestDebouncer
import ir.tapsell.mediation.ad.request.state.RequestStateRegistry
import ir.tapsell.mediation.ad.show.AdShowController
import ir.tapsell.mediation.ad.show.ShowCourier
import ir.tapsell.mediation.ad.views.ntv.NativeViewCache
import ir.tapsell.mediation.ad.waterfall.WaterfallProvider
import ir.tapsell.mediation.adnetwork.adapter.AdapterStore
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfigProvider
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.gdpr.UserConsentCourier
import ir.tapsell.mediation.network.NetworkCourier
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import ir.tapsell.mediation.time.DeviceTimeProvider
import ir.tapsell.mediation.unity.UnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway

/**
 * Builds the mediator's parts once, from the core's.
 */
internal class MediatorComponentImpl(core: CoreComponent, lifecycle: CoreLifecycle, clock: TapsellClock) : MediatorComponent() {
    /**
     * The mediator's JSON goes through the same Moshi as the core's storage, and that Moshi is
     * shared with the courier, reports and Unity bridge.
     */
    private val moshi = core.tapsellStorage().moshi
    private val networkCourier = NetworkCourier(core.tapsellConfig(), moshi)
    private val adapterStore = AdapterStore()
    private val fillCache = AdFillCache()
    private val waterfallProvider = WaterfallProvider(networkCourier)
    private val reportManager = ReportManager(
        DeviceTimeProvider(clock, core.context()), core.tapsellConfig(), core.taskScheduler(), networkCourier, moshi
    )
    /**
     * The connection-type lambda is read each time the controller calls it, not captured once
     * during construction.
     */
    private val requestCourier = RequestDebouncer(
        AdRequestController(
            waterfallProvider, adapterStore, RequestStateRegistry(), fillCache, reportManager,
            core.tapsellConfig(), core.taskScheduler()
        ) { networkCourier.networkInfo.connectionType() },
        core.tapsellConfig()
    )
    /**
     * The show controller gets the same fillCache, adapterStore and reportManager instances that
     * the request controller holds.
     */
    private val showCourier = ShowCourier(AdShowController(fillCache, adapterStore, NativeViewCache(), reportManager), lifecycle)
    private val userConsentCourier = UserConsentCourier(lifecycle)
    private val unityGateway = UnityGateway()
    private val unityCommunicator = UnityCommunicator(unityGateway, moshi)
    /**
     * The provider is built on first read, such as the first inject call; the { this } lambda lets
     * it reach this component without taking it during construction.
     */
    val adNetworkConfigProvider by lazy { AdNetworkConfigProvider(core, { this }, adapterStore) }

    override fun requestCourier() = requestCourier
    override fun showCourier() = showCourier
    override fun userConsentCourier() = userConsentCourier
    override fun reportManager() = reportManager
    override fun waterfallProvider() = waterfallProvider
    override fun unityCommunicator() = unityCommunicator
    override fun unityGateway() = unityGateway

    /**
     * Every inject call hands the task the shared courier and the single lazily built provider.
     */
    override fun inject(task: AdNetworksConfigRequestTask) {
        task.networkCourier = networkCourier
        task.adNetworkConfigProvider = adNetworkConfigProvider
    }
}

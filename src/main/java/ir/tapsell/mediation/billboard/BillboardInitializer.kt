/*
 * Initializer that AdNetworkConfigProvider creates by class name for the Tapsell network name.
 * Within start, buildComponent runs first, so the component is stored in ComponentStore and
 * TapsellInternals before initialize reads it. initialize then sets the app id, schedules the
 * billboard config fetch and calls onSuccess at once with five adapters, one per ad type; no path
 * in this class calls onFailure.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.internal.BillboardAppOpenAdapter
import ir.tapsell.mediation.billboard.internal.BillboardBannerAdapter
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardComponentImpl
import ir.tapsell.mediation.billboard.internal.BillboardInterstitialAdapter
import ir.tapsell.mediation.billboard.internal.BillboardNativeAdapter
import ir.tapsell.mediation.billboard.internal.BillboardRewardedAdapter
import ir.tapsell.mediation.billboard.internal.ComponentStore
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTaskOptions
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Starts the Tapsell network: the billboard ads that the SDK draws itself from the server's page
 * descriptions. Its component is registered in TapsellInternals for the pages and the Unity API.
 */
internal class BillboardInitializer : AdapterInitializer<BillboardComponent>() {
    override val adNetwork: AdNetwork.Name = AdNetwork.Name.Tapsell
    override val componentType: Class<BillboardComponent> = BillboardComponent::class.java

    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): BillboardComponent =
        BillboardComponentImpl(core, mediator).also {
            ComponentStore.component = it
            // Both stores hold this same instance, and FullScreenAdActivity later finds it through
            // TapsellInternals by the BillboardComponent class.
            TapsellInternals.registerComponent(BILLBOARD, BillboardComponent::class.java, it)
        }

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // The cast relies on buildComponent having made a BillboardComponentImpl, which exposes
        // core, requester, adManager and lifecycle; this local shadows the lateinit property that
        // start set just before.
        val component = component as BillboardComponentImpl
        // The config's id wins, and key is used only when id is null.
        component.appId = config.id ?: config.key
        // Success is reported right after this call, without waiting on the fetch task.
        component.core.taskScheduler().scheduleTask(BillboardConfigFetchTaskOptions)
        // The three full-screen types share requester, adManager and lifecycle, while native and
        // banner get the requester and the whole component instead.
        listener.onSuccess(
            AdapterRegistry.for_(adNetwork)
                .withType(AdType.INTERSTITIAL, BillboardInterstitialAdapter(component.requester, component.adManager, component.lifecycle))
                .withType(AdType.REWARDED, BillboardRewardedAdapter(component.requester, component.adManager, component.lifecycle))
                .withType(AdType.APP_OPEN, BillboardAppOpenAdapter(component.requester, component.adManager, component.lifecycle))
                .withType(AdType.NATIVE, BillboardNativeAdapter(component.requester, component))
                .withType(AdType.BANNER, BillboardBannerAdapter(component.requester, component))
        )
    }

    private companion object {
        /**
         * Key under which the component is registered in TapsellInternals.
         */
        const val BILLBOARD = "Billboard"
    }
}

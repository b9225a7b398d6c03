package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Starts one ad network: builds its component, then initializes its SDK with the network's
 * config and hands its adapters to the listener.
 */
internal abstract class AdapterInitializer<C : Any> {
    abstract val adNetwork: AdNetwork.Name
    abstract val componentType: Class<C>

    lateinit var component: C
        private set

    abstract fun buildComponent(core: CoreComponent, mediator: MediatorComponent): C

    abstract fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener)

    fun start(core: CoreComponent, mediator: MediatorComponent, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        component = buildComponent(core, mediator)
        initialize(core.context(), config, listener)
    }
}

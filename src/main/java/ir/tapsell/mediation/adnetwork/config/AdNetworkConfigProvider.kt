package ir.tapsell.mediation.adnetwork.config

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.AdapterStore
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent

/**
 * The ad networks' configs from the server. The first configs that arrive start the networks
 * whose initializer is in the build; each network's adapters then go to the adapter store.
 */
internal class AdNetworkConfigProvider(
    private val core: CoreComponent,
    private val mediator: () -> MediatorComponent,
    private val adapterStore: AdapterStore,
) {
    val configs = mutableListOf<AdNetworkConfig>()
    val persistedConfigs = mutableListOf<AdNetworkConfig>()

    fun onConfigsUpdated(configs: List<AdNetworkConfig>) {
        persistedConfigs.run { clear(); addAll(configs) }
        configs.forEach { config ->
            val name = AdNetwork.Name.values().find { it.name == config.name } ?: return@forEach
            val initializer = try {
                Class.forName(INITIALIZERS.getValue(name)).getDeclaredConstructor()
                    .apply { isAccessible = true }.newInstance() as AdapterInitializer<*>
            } catch (e: ClassNotFoundException) {
                Tlog.warn(LogTag.T_MEDIATOR, "Ad network is not available", "AdNetwork" to name)
                return@forEach
            }
            initializer.start(core, mediator(), config, object : AdNetworkInitializationListener {
                override fun onSuccess(registry: AdapterRegistry) = adapterStore.register(registry)

                override fun onFailure(message: String) =
                    Tlog.warn(LogTag.T_MEDIATOR, "Ad network initialization failed", "AdNetwork" to name, "Message" to message)
            })
        }
    }

    private companion object {
        val INITIALIZERS = mapOf(
            AdNetwork.Name.Legacy to "ir.tapsell.mediation.adapter.legacy.LegacyInitializer",
            AdNetwork.Name.Tapsell to "ir.tapsell.mediation.billboard.BillboardInitializer",
        )
    }
}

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
 * The ad networks' configs from the server, kept for the next run. The networks whose initializer
 * is in the build start with them; each network's adapters then go to the adapter store.
 */
internal class AdNetworkConfigProvider(
    private val core: CoreComponent,
    private val mediator: () -> MediatorComponent,
    private val adapterStore: AdapterStore,
) {
    val configs: MutableList<AdNetworkConfig> = core.tapsellStorage().createStoredList("ad_network_configs", AdNetworkConfig::class.java)

    /**
     * The configs that were kept from an earlier run: the networks start with these, and the
     * ones fetched now are for the next run.
     */
    val persistedConfigs: List<AdNetworkConfig> = configs.toList()

    fun onConfigsUpdated(configs: List<AdNetworkConfig>) {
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

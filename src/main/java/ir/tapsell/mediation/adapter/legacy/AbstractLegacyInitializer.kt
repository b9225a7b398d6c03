/*
 * Connects the legacy Tapsell network to the mediation adapter system. buildComponent stores the
 * core and mediator components in the shared LegacyDependencies object and returns a new
 * LegacyComponentImpl. initialize then starts the Tapsell SDK with the config key and gives the
 * listener the registry that the subclass builds.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponent
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponentImpl
import ir.tapsell.mediation.adapter.legacy.internal.LegacyDependencies
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell

internal abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyComponent>() {

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Legacy
    final override val componentType: Class<LegacyComponent> = LegacyComponent::class.java

    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent,
    ): LegacyComponent {
        // LegacyInitializer's adapter factories read coreComponent from here, so this must run
        // before initialize reaches createAdapterRegistry.
        LegacyDependencies.coreComponent = core
        LegacyDependencies.mediatorComponent = mediator

        return LegacyComponentImpl()
    }

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    ) {
        val application = context.applicationContext
        // Tapsell.initialize needs an Application. If the application context is not one, the SDK
        // is not started and the listener gets a failure with no registry.
        if (application is Application) {
            Tapsell.initialize(application, config.key)
            // The registry is built only after the SDK call has returned.
            listener.onSuccess(createAdapterRegistry())
        } else {
            listener.onFailure("Could not get application context needed to initialize.")
        }
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}

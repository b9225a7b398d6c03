package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.mediation.clock.ClockComponent
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.di.MediatorComponentImpl
import ir.tapsell.mediation.internal.MediatorMoshiConfig
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTaskOptions
import ir.tapsell.mediation.tasks.DefaultWaterfallRequestTaskOptions

/**
 * Starts the mediator: registers its component and starts the ad networks kept from the last run;
 * then, once the game has given the application id, fetches the default waterfalls and the ad
 * networks' configs.
 */
class MediatorInitializer : TapsellComponentInitializer() {
    private lateinit var core: CoreComponent
    private lateinit var component: MediatorComponentImpl

    override fun preInitialize(context: Context) {
        core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        core.tapsellStorage().moshi.enhance(MediatorMoshiConfig)
        component = MediatorComponentImpl(
            core, CoreLifecycleHolder.instance!!, TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
        )
        TapsellInternals.registerComponent(TapsellInternals.MEDIATOR, MediatorComponent::class.java, component)
    }

    override fun postInitialize(context: Context) {
        component.adNetworkConfigProvider.run {
            if (persistedConfigs.isNotEmpty()) onConfigsUpdated(persistedConfigs)
        }
        applicationIdState.wait {
            core.taskScheduler().scheduleTask(DefaultWaterfallRequestTaskOptions)
            core.taskScheduler().scheduleTask(AdNetworksConfigRequestTaskOptions)
        }
    }

    companion object {
        /**
         * Completed once the game has given the application id, which the server calls carry.
         */
        internal val applicationIdState = LifecycleState()
    }
}

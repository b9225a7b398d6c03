package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adapter.legacy.internal.LegacyDependencies.coreComponent
import ir.tapsell.mediation.adapter.legacy.internal.LegacyDependencies.mediatorComponent

/**
 * The one native adapter, created on first use; its content reaches Unity through the mediator's
 * gateway.
 */
internal object NativeAdapterProvider {
    private var instance: LegacyNativeAdapter? = null

    fun adapter(): LegacyNativeAdapter = instance ?: LegacyNativeAdapter(
        LegacyNativeConfig(),
        LegacyNativeBannerCommunicator(mediatorComponent.unityGateway(), coreComponent.tapsellStorage().moshi),
        coreComponent.context(),
    ).also { instance = it }
}

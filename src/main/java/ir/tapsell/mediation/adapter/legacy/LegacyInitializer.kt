/*
 * Builds the registry for the legacy network, mapping the rewarded, interstitial, banner and
 * native ad types to one adapter each. The rewarded, interstitial and banner adapters are kept in
 * holder objects and built from the context in LegacyDependencies.coreComponent. Later registry
 * builds reuse those stored instances instead of making new ones. The native adapter comes from
 * NativeAdapterProvider.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.legacy.internal.BannerAdapter
import ir.tapsell.mediation.adapter.legacy.internal.BannerAdapterHolder
import ir.tapsell.mediation.adapter.legacy.internal.InterstitialAdapter2
import ir.tapsell.mediation.adapter.legacy.internal.InterstitialAdapterHolder
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponentImpl
import ir.tapsell.mediation.adapter.legacy.internal.LegacyDependencies
import ir.tapsell.mediation.adapter.legacy.internal.LegacyRewardedAdapter
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdapterProvider
import ir.tapsell.mediation.adapter.legacy.internal.RewardedAdapterHolder
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class LegacyInitializer : AbstractLegacyInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, rewardedAdapter())
            .withType(AdType.INTERSTITIAL, interstitialAdapter())
            .withType(AdType.BANNER, bannerAdapter())
            .withType(AdType.NATIVE, nativeAdapter())
    }

    // Adapters are shared instances, created on first use with the core component's context.
    private fun rewardedAdapter(): LegacyRewardedAdapter {
        // The cast throws ClassCastException unless component is a LegacyComponentImpl, so a wrong
        // component type stops the build before any adapter is made.
        component as LegacyComponentImpl
        // When the holder is empty, the new adapter is stored through also, so the next call
        // returns that same object.
        return RewardedAdapterHolder.instance
            ?: LegacyRewardedAdapter(LegacyDependencies.coreComponent.context())
                .also { RewardedAdapterHolder.instance = it }
    }

    private fun interstitialAdapter(): InterstitialAdapter2 {
        component as LegacyComponentImpl
        return InterstitialAdapterHolder.instance
            ?: InterstitialAdapter2(LegacyDependencies.coreComponent.context())
                .also { InterstitialAdapterHolder.instance = it }
    }

    private fun bannerAdapter(): BannerAdapter {
        component as LegacyComponentImpl
        return BannerAdapterHolder.instance
            ?: BannerAdapter(LegacyDependencies.coreComponent.context())
                .also { BannerAdapterHolder.instance = it }
    }

    /**
     * run lets the cast act as a check first; the block's value is whatever
     * NativeAdapterProvider.adapter() returns.
     */
    private fun nativeAdapter() = run {
        component as LegacyComponentImpl
        NativeAdapterProvider.adapter()
    }
}

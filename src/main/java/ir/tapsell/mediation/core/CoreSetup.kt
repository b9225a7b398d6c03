package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.di.CoreComponentHolder
import ir.tapsell.mediation.core.di.CoreComponentImpl
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreConfigHolder
import ir.tapsell.mediation.core.internal.TapsellStorageProvider
import ir.tapsell.mediation.core.network.NetworkServiceHolder
import ir.tapsell.mediation.proxy.ProxyListLoader
import ir.tapsell.mediation.proxy.ProxyRouter
import java.net.ProxySelector

/**
 * One-time core wiring: the lifecycle, the stored config and the component holder.
 */
internal object CoreSetup {
    fun setup(component: CoreComponentImpl) {
        TapsellCoreProvider.coreLifecycleState()
        val storage = TapsellStorageProvider.storage()
        if (CoreConfigHolder.instance == null) {
            CoreConfigHolder.instance = CoreConfig(storage.moshi, storage)
        }
        CoreComponentHolder.coreComponent = component
        // Every call of the SDK's HTTP client goes through the proxy router, which picks a proxy
        // as the config says; the router reads the proxy list again on each config update.
        val router = ProxyRouter(CoreConfigHolder.instance!!)
        router.fallbackSelector = ProxySelector.getDefault()
        NetworkServiceHolder.instance?.proxySelector = router
        CoreConfigHolder.instance!!.onConfigUpdate(ProxyListLoader(router))
    }
}

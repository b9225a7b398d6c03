/*
 * Reloads the router's proxy state from the proxyList config entry, which falls back to one
 * default entry, then stores the HTTP proxies built from it and the result of resolveProxies.
 */
package ir.tapsell.mediation.proxy

import java.net.InetSocketAddress
import java.net.Proxy

class ProxyListLoader(private val router: ProxyRouter) : () -> Unit {

    override fun invoke() {
        router.proxyDataList = router.config.getObjectList(
            "proxyList",
            ProxyData::class.java,
            listOf(
                ProxyData(
                    "relay.example",
                    43129
                )
            )
        )
        // Each entry becomes an HTTP-type Proxy whose InetSocketAddress uses the entry's host and
        // port.
        router.proxies = router.config.getObjectList(
            "proxyList",
            ProxyData::class.java,
            listOf(
                ProxyData(
                    "relay.example",
                    43129
                )
            )
        ).map {
            Proxy(Proxy.Type.HTTP, InetSocketAddress(it.host, it.port))
        }
        // Runs last, once proxyDataList and proxies both hold the new values.
        router.resolvedProxies = router.resolveProxies()
    }

}

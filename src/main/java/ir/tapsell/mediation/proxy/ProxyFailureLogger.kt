/*
 * Fills a proxy-failure log entry: it sets a fixed message and attaches the router's current
 * proxyDataList under Proxy. It also adds the Url values found in the aggregated logs, dropping
 * logs without one.
 */
package ir.tapsell.mediation.proxy

import ir.tapsell.mediation.core.internal.log.TapsellLogger

class ProxyFailureLogger(private val router: ProxyRouter) : (TapsellLogger.AggregatedLogItem) -> Unit {

    override fun invoke(logItem: TapsellLogger.AggregatedLogItem) {
        logItem.message("Failure in proxy connection.")
        logItem.withData(
            "Proxy",
            router.proxyDataList
        )
        // Collects the urls of all aggregated log items that carry one.
        logItem.withData(
            "Urls",
            logItem.logs.mapNotNull { it.logData["Url"] }
        )
    }

}

package ir.tapsell.mediation.core.network

import okhttp3.OkHttpClient
import java.net.ProxySelector
import java.util.concurrent.TimeUnit

/**
 * The SDK's HTTP client; a proxy selector handed in later applies to every call after it.
 */
class NetworkServiceImpl {
    var proxySelector: ProxySelector? = null
        set(value) {
            field = value
            client = build()
        }

    var client: OkHttpClient = build()
        private set

    private fun build(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .apply { proxySelector?.let { proxySelector(it) } }
        .build()
}

object NetworkServiceHolder {
    var instance: NetworkServiceImpl? = null
}

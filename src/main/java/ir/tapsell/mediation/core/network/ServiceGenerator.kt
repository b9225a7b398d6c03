/*
 * Creates Retrofit services that parse JSON with the SDK's Moshi and send over the shared OkHttp
 * client.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds Retrofit services on the SDK's HTTP client and Moshi.
 */
class ServiceGenerator(private val moshi: TapsellMoshi) {
    /**
     * The shared client holder is filled on first use; later services take whatever client it
     * holds at that moment.
     */
    fun <T> createService(baseUrl: String, api: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .client((NetworkServiceHolder.instance ?: NetworkServiceImpl().also { NetworkServiceHolder.instance = it }).client)
            .build()
            .create(api)
}

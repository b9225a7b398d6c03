/*
 * Builds a Retrofit implementation of an API interface for a base URL, using the shared Moshi
 * instance for JSON and HttpClientFactory's client for HTTP.
 */
package ir.dorravo.network

import ir.dorravo.device.converter.NullSafeConverterFactory
import ir.dorravo.internal.MetrixMoshi
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.network2.HttpClientFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object ServiceGenerator {
    /**
     * Retrofit tries converters in the order they are added, so NullSafeConverterFactory sees each
     * type before Moshi does.
     */
    fun <T> createService(
        baseUrl: String,
        api: Class<T>,
        moshi: MetrixMoshi
    ): T =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(NullSafeConverterFactory())
                .addConverterFactory(
                    MoshiConverterFactory.create(moshi.moshi)
                )
                .callbackExecutor(cpuExecutor())
                .client(HttpClientFactory.createClient())
                .build()
                .create(api)
}

/*
 * Wraps the core API calls in Result, so a network or parsing failure comes back as a failure
 * value and is not thrown.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.apiBaseUrl
import ir.tapsell.mediation.core.configId
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProviderHolder
import ir.tapsell.mediation.core.network.model.UserIdRequest

/**
 * Fetches the SDK config and the user id from the server at the config's base URL.
 */
internal class NetworkCourier(private val config: CoreConfig, moshi: TapsellMoshi) {
    private val serviceGenerator = ServiceGenerator(moshi)

    /**
     * A fresh Retrofit service is built on each call, so a changed base URL or HTTP client applies
     * to the next fetch.
     */
    private fun api(): CoreApi = serviceGenerator.createService(config.apiBaseUrl, CoreApi::class.java)

    suspend fun fetchConfig(): Result<Map<String, Any>> = runCatching { api().getConfig(config.configId) }

    suspend fun fetchUserId(): Result<String> = runCatching {
        // Device info is gathered at request time from the holder's provider, not cached here.
        api().getUserId(UserIdRequest(DeviceInfoModelProviderHolder.get().deviceInfo())).userId
    }
}

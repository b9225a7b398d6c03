package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.core.internal.BaseConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.NetworkFailureResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The billboard's paths on the mediation server.
 */
internal interface BillboardApi {
    @POST("billboard/ad")
    fun requestAd(@Body request: AdRequestModel): Call<AdResponseModel>

    @POST("billboard/events")
    fun postEvents(@Body events: List<@JvmSuppressWildcards Event>): Call<Unit>

    @POST("billboard/reports")
    fun postReports(@Body reports: List<UrlCallbackReport>): Call<Unit>

    @GET("billboard/config")
    fun getConfig(): Call<Map<String, Any>>
}

/**
 * The billboard's network courier: the server's API and plain calls to tracking URLs.
 */
internal class EventApi(val eventApi: BillboardApi, private val client: OkHttpClient) {
    suspend fun send(url: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            client.newCall(Request.Builder().url(url).build()).execute().use {
                if (!it.isSuccessful) throw NetworkFailureResponseException(it.code, it.message)
            }
        }
    }
}

/**
 * The billboard's settings from the server (chunk sizes, stored events cap).
 */
internal class EventConfigReader(storage: TapsellStorage, moshi: TapsellMoshi) :
    BaseConfig("billboard-config", storage, moshi)

/**
 * Where the recorder's events wait for the poster: the recorder keeps them in its stored list.
 */
internal class EventStorageHelper

internal fun eventComponents() = ComponentStore.component!!.eventRecorder

internal object NetworkCourierProvider {
    fun provide(): EventApi = ComponentStore.component!!.networkCourier
}

internal object CallbackReporterProvider {
    fun provide(): CallbackReporter = ComponentStore.component!!.callbackReporter
}

internal object BillboardConfigFetchers {
    fun provide(): BillboardConfigFetcher = ComponentStore.component!!.let {
        BillboardConfigFetcher(it.api, it.config)
    }
}

/*
 * Declares the Retrofit calls to the mediation server, each under an applicationId path segment.
 * The ad networks call is a suspend function that returns the parsed response directly. The two
 * waterfall calls and the report post return Call objects, which send nothing until the caller
 * executes or enqueues them. The waterfall name is overloaded: one call takes many zones and
 * returns a map, and the other takes one zone and a Request-Id header.
 */
package ir.tapsell.mediation.network

import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The mediation server's calls for an application: its ad networks, its zones' waterfalls and
 * the ad reports.
 */
interface MediationApi {
    /**
     * As a suspend call, Retrofit throws here on an HTTP error or a parse failure.
     * NetworkCourier.fetchAdNetworksConfig catches that in runCatching and turns it into a failed
     * Result.
     */
    @GET("applications/{applicationId}/ad-networks")
    suspend fun getAdNetworksConfig(@Path("applicationId") applicationId: String): AdNetworksConfigResponse

    @POST("applications/{applicationId}/waterfalls")
    fun getWaterfall(
        @Path("applicationId") applicationId: String,
        @Body request: WaterfallRequest,
    ): Call<Map<String, WaterfallResponse>>

    @POST("applications/{applicationId}/zones/{zoneId}/waterfall")
    fun getWaterfall(
        @Path("applicationId") applicationId: String,
        @Header("Request-Id") requestId: String,
        @Path("zoneId") zoneId: String,
        @Body request: WaterfallRequest,
    ): Call<WaterfallResponse>

    @POST("applications/{applicationId}/reports")
    fun postReports(
        @Header("Time") time: Time,
        @Header("Boot-Time") bootTime: Long,
        @Header("Device-Time") deviceTime: Long,
        @Header("Time-Zone") timeZone: String,
        @Header("Auto-Time-Zone") autoTimeZone: Boolean,
        @Header("Auto-Time") autoTime: Boolean,
        @Path("applicationId") applicationId: String,
        @Body reports: List<@JvmSuppressWildcards Report>,
    ): Call<ResponseBody>
}

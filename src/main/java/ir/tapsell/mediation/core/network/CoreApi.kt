/*
 * Declares the Retrofit calls that fetch a config map by id and post device info to obtain a user
 * id.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.network.model.UserIdRequest
import ir.tapsell.mediation.core.network.model.UserIdResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The mediation server's core calls.
 */
internal interface CoreApi {
    /**
     * The config body is read as a loose map, so the registered Moshi converter decides how its
     * numbers come back.
     */
    @GET("config/{configId}")
    suspend fun getConfig(@Path("configId") configId: String): Map<String, Any>

    @POST("user")
    suspend fun getUserId(@Body request: UserIdRequest): UserIdResponse
}

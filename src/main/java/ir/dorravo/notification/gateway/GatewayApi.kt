package ir.dorravo.notification.gateway

import ir.dorravo.notification.messages.downstream.InAppMessage
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The gateway that serves the in-app messages of this app.
 */
internal interface GatewayApi {
    @GET("inapp/messages")
    fun getInAppMessages(@Query("package") packageName: String): Call<List<InAppMessage>>
}

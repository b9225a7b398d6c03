package ir.tapsell.mediation.sentry.internal

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends one Sentry envelope to the mediation server's Sentry sink.
 */
interface SentryTransport {
    @POST("sentry/envelope")
    fun send(@Body envelope: RequestBody): Call<ResponseBody>
}

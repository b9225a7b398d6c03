/*
 * Links a request id to an ad id, and both keys must be present and non-null in JSON.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestResponse(
    val requestId: String,
    val adId: String
)

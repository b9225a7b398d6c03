/*
 * Holds a request id and a message, both required non-null strings in JSON.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FailedRequestResponse(
    val requestId: String,
    val message: String
)

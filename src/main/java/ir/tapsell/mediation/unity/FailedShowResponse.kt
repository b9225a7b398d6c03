/*
 * Holds an ad id and a message, both required non-null strings in JSON.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FailedShowResponse(
    val adId: String,
    val message: String
)

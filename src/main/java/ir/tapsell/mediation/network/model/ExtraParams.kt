/*
 * Moshi model for optional extra parameters; either map is null when its JSON key is missing,
 * because both default to null.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraParams(
    // Extra Boolean Parameters
    @Json(name = "packageParams") val packageParams: Map<String, Boolean>? = null,
    // Extra String Parameters
    @Json(name = "developerParams") val developerParams: Map<String, String>? = null,
)

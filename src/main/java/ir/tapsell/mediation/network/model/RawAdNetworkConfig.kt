/*
 * Declares RawAdNetworkConfig, a JSON-mapped data class with two required strings and two
 * defaulted fields.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.minutes

/**
 * The JSON keys appKey and appId map to key and id; an omitted appId gives null, and an omitted
 * timeout gives one minute.
 */
@JsonClass(generateAdapter = true)
data class RawAdNetworkConfig(@Json(name = "name") val name: String,
                              @Json(name = "appKey") val key: String,
                              @Json(name = "appId") val id: String? = null,
                              @Json(name = "timeout") val timeout: Time = 1L.minutes(),)

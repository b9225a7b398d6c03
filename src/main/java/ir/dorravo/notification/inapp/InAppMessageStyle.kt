/*
 * Holds two optional margin flags read from JSON; InAppMessageContent keeps a margin unless its
 * flag is true.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InAppMessageStyle(
    @Json(name = "remove_height_margin") val removeHeightMargin: Boolean? = null,
    @Json(name = "remove_width_margin") val removeWidthMargin: Boolean? = null
)

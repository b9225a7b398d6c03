/*
 * Holds in-app content settings read from JSON, with margin flags derived from the optional style.
 * displayLocation and pageHeight sit outside the constructor, so data-class equality and copy
 * ignore them.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.dorravo.notification.inapp2.ContentStyle

@JsonClass(generateAdapter = true)
internal data class InAppMessageContent(
    @Json(name = "url") var url: String? = null,
    @Json(name = "styles") val style: InAppMessageStyle? = null,
    @Json(name = "display_duration") val displayDuration: Long? = null,
    @Json(name = "should_vertical_drag_dismiss") val dragToDismissEnabled: Boolean = false
) {
    var displayLocation: ContentStyle.Placement = ContentStyle.Placement.CENTER
    var pageHeight: Int = 0

    /**
     * True unless style sets removeWidthMargin to true; a null style or a null flag keeps the
     * margin.
     */
    val hasWidthMargin: Boolean
        get() = !(style?.removeWidthMargin ?: false)

    val hasHeightMargin: Boolean
        get() = !(style?.removeHeightMargin ?: false)

    val isWidthMarginRemoved: Boolean
        get() = !hasWidthMargin
}

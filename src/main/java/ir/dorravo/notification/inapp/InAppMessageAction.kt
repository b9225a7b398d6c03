/*
 * Holds one in-app message action read from the JSON keys id, close and action; each is optional,
 * and close defaults to false.
 */
package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.dorravo.notification.actionsupport.ActionExecutor

@JsonClass(generateAdapter = true)
data class InAppMessageAction(
    @Json(name = "id") val id: String? = null,
    @Json(name = "close") val closing: Boolean = false,
    @Json(name = "action") val action: ActionExecutor? = null
)

/*
 * Carries a config change as keys to set and keys to remove, both empty by default; Factory hands
 * TypedMessage the number 61 and the adapter's constructor.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.channel.TypedMessage

@JsonClass(generateAdapter = true)
class UpdateConfigMessage(
    @Json(name = "update") val updateValues: Map<String, String?> = mapOf(),
    @Json(name = "remove") val removeValues: List<String> = listOf(),
) {
    class Factory : TypedMessage<UpdateConfigMessage>(
        61,
        ::UpdateConfigMessageJsonAdapter
    )
}

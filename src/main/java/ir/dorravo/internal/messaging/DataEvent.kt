package ir.dorravo.internal.messaging

import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

/**
 * A system event that carries only its [data], such as a change of the user's profile.
 */
@JsonClass(generateAdapter = true)
internal class DataEvent(event: String, override val data: Map<String, String>) : SystemEvent(event)

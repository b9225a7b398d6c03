package ir.dorravo.analytics.messaging

import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.Message

/**
 * A custom event, named by its slug or by its name, with its attributes.
 */
@JsonClass(generateAdapter = true)
internal class Action(
    val slug: String? = null,
    val customName: String? = null,
    val attributes: Map<String, Any>,
) : Message("event")

package ir.dorravo.internal.messaging

import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.Message

/**
 * The device's push token, for attribution of pushes.
 */
@JsonClass(generateAdapter = true)
internal class FCMToken(val token: String) : Message("pushToken")

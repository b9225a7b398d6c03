package ir.dorravo.internal.messaging.message

import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.now
import java.util.UUID

/**
 * Base of every message sent upstream in a parcel.
 */
abstract class Message(var type: String) {
    var id: String = UUID.randomUUID().toString()
    var time: Time = now()
    var signature: String? = null
}

package ir.dorravo.notification.channel

/**
 * One message of a downstream parcel: its type number and its fields as read from JSON.
 */
class DownstreamMessage(val messageType: Int, val data: Map<String, Any>)

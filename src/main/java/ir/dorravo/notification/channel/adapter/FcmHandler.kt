package ir.dorravo.notification.channel.adapter

import ir.dorravo.internal.log.Mlog

/**
 * Reads the parcel of an FCM data message and relays each of its messages.
 */
internal class FcmHandler(private val adapters: DownstreamAdapters) {
    fun handle(data: Map<String, String>) {
        val parcel = try {
            adapters.parcelAdapter.value.fromJsonValue(HashMap(data))
        } catch (e: Exception) {
            Mlog.error("Messaging", "Could not read the downstream parcel", e, "Data" to data)
            return
        } ?: return
        Mlog.debug("Messaging", "Downstream parcel received", "Messages" to parcel.messages.size)
        parcel.messages.forEach { adapters.downstreamRelay.messageRelay.accept(it) }
    }
}

package ir.dorravo.device.oaid

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.stamp.MapStamp

/**
 * The device's open advertising id, read once per run; a device without the id service leaves it
 * out.
 */
internal class OaidStamp(private val fetcher: OaidFetcher) : MapStamp.OneTime() {
    override val name = "oaid"

    override fun collectStampData(): Map<String, Any> {
        val info = try {
            fetcher.fetchOaidInfo()
        } catch (e: Exception) {
            Mlog.warn("Utils", "Reading the OAID failed", e)
            return emptyMap()
        }
        return listOfNotNull(
            info.oaid?.let { "oaid" to it },
            info.isTrackingLimited?.let { "isTrackingLimited" to it },
        ).toMap()
    }
}

package ir.dorravo.internal.messaging.stamp

import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.Parcel
import ir.dorravo.messaging.parcel.StampedParcel

/**
 * Every time a parcel is going to be sent, Metrix gathers
 * all of its stamps in one place. This list gets updated when
 * new stamps get registered.
 *
 * In order to add a Stamp to this list, [ParcelStamp] instances
 * should be registered in registry via [registerStamp] or [registerStamps].
 */
class StampRegistry {

    /**
     * LinkedHashMap keeps registration order for the stamps. Replacing a name keeps that name's
     * original position.
     */
    @JvmField
    val stampsByName: MutableMap<String, ParcelStamp> = LinkedHashMap()

    /**
     * Registers a stamp to get assigned on all parcels going forward.
     * If there is already a stamp with same [ParcelStamp.name] in registry
     * it will be replaced.
     */
    fun registerStamp(stamp: ParcelStamp): ParcelStamp? =
        stampsByName.put(stamp.name, stamp)

    /**
     * Registers a list of stamps to get assigned on all parcels going forward.
     */
    fun registerStamps(stamps: List<ParcelStamp>) =
        stampsByName.putAll(stamps.associateBy { it.name })

    /**
     * Gather all stamps which should be assigned to a parcel, wrapping the parcel
     * with [StampedParcel].
     */
    internal fun stampParcel(parcel: Parcel): StampedParcel {
        // An already stamped parcel is returned unchanged, so stamps are never applied twice.
        if (parcel is StampedParcel) {
            return parcel
        }
        Mlog.debug(
            "Messaging",
            "Creating parcel stamps",
            "Available Stamps" to stampsByName.keys
        )
        // The copy fixes this parcel's stamps, so later registrations do not change them.
        val parcelStampsList = stampsByName.values.toList()
        return StampedParcel(parcel, parcelStampsList)
    }

}

/*
 * Copies another parcel's fields into a new one, then writes each stamp as a named value after the
 * parent's keys, inside the same JSON object.
 */
package ir.dorravo.messaging.parcel

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.internal.messaging.Parcel
import ir.dorravo.internal.messaging.stamp.ParcelStamp

/**
 * A parcel written with one more key for each of its stamps.
 */
class StampedParcel(parcel: Parcel, private val stamps: List<ParcelStamp>) : Parcel(
    parcel.id, parcel.source, parcel.platform, parcel.customUserId, parcel.automationUserId,
    parcel.metrixUserId, parcel.messages,
) {
    override fun writeJson(moshi: Moshi, writer: JsonWriter) {
        // Parcel.writeJson must leave the object open here, since each stamp adds a name inside
        // it.
        super.writeJson(moshi, writer)
        stamps.forEach { stamp ->
            writer.name(stamp.name)
            stamp.toJson(moshi, writer)
        }
    }
}

package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Base class for all types of Stamp in Metrix.
 */
sealed class ParcelStamp {

    /**
     * Writes the value of this stamp to [writer] using [moshi].
     */
    abstract fun toJson(moshi: Moshi, writer: JsonWriter)

    /**
     * The name of attribute/value pair for atomic stamps represents the data key
     * in parcels json data.
     * If you were implementing [MapStamp] or [ListStamp] this name, represents a
     * key to another json object in parcel.
     */
    abstract val name: String

}

package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.json.writeAny

/**
 * Stamps represent [JsonAdapter] serializable values which their values may always vary,
 * Otherwise the use OneTime stamping by inheriting from [MapStamp.OneTime].
 * For One time stamping the data will be collected at first access.
 */
sealed class MapStamp: ParcelStamp() {

    /**
     * Override this method to collect the stamp data
     */
    abstract fun collectStampData(): Map<String, Any>

    /**
     * Inherit from this class when your stamp is static
     * This will lead to only collect stamp data once.
     */
    abstract class OneTime: MapStamp() {

        // Collected on the first use of either toJson or stampData, then cached. Kotlin's default
        // lazy is synchronized, so collection happens once.
        private val parcelData: Map<String, Any> by lazy { collectStampData() }

        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            writeAny(moshi, writer, parcelData)
        }

        // Reading this before any serialization also triggers collection.
        val stampData get() = parcelData
    }


    /**
     * Calls collectStampData on every toJson, so values are never cached.
     */
    abstract class Dynamic: MapStamp() {

        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            writeAny(moshi, writer, collectStampData())
        }
    }

}

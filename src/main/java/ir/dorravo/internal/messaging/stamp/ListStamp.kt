package ir.dorravo.internal.messaging.stamp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.json.writeAny

/**
 * Stamps represent [JsonAdapter] serializable values which their values may always vary,
 * Otherwise the use OneTime stamping by inheriting from [ListStamp.OneTime].
 * For One time stamping the data will be collected at first access.
 */
sealed class ListStamp: ParcelStamp() {

    /**
     * Override this method to collect the stamp data
     */
    abstract fun collectStampData(): List<Map<String, Any>>

    /**
     * Inherit from this class when your stamp is static
     * This will lead to only collect stamp data once.
     */
    abstract class OneTime: ListStamp() {

        // Collected on the first toJson and then reused for every later parcel. Kotlin's default
        // lazy is synchronized, so a concurrent first use still collects only once.
        private val parcelData: List<Map<String, Any>> by lazy { collectStampData() }

        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            writeAny(moshi, writer, parcelData)
        }
    }


    /**
     * Calls collectStampData on every toJson, so each parcel gets fresh values.
     */
    abstract class Dynamic: ListStamp() {

        final override fun toJson(moshi: Moshi, writer: JsonWriter) {
            writeAny(moshi, writer, collectStampData())
        }
    }

}

/*
 * Converts JSON objects to and from RawAdNetworkConfig using the keys name, appKey, appId and
 * timeout. fromJson gathers each value into a local and records in mask0 which of the two
 * defaulted parameters (appId, timeout) were read. When both were read it calls the plain
 * constructor; otherwise it calls the reflected defaults constructor, which is cached in
 * constructorRef. name and appKey are required.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Moshi

import ir.tapsell.mediation.ad.StringUtils
import ir.tapsell.mediation.ad.MoshiAdapters
import ir.tapsell.mediation.core.utils.common.Time


import com.squareup.moshi.internal.Util as d_2

public class RawAdNetworkConfigJsonAdapter(moshi: Moshi) :
        com.squareup.moshi.JsonAdapter<RawAdNetworkConfig>() {
    /**
     * selectName returns the position of a key in this list, so the when branches in fromJson
     * depend on this exact order.
     */
    public val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("name", "appKey", "appId", "timeout")

    public val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
            MoshiAdapters.adapter(moshi, kotlin.String::class.java, "name",
                    "moshi.adapter(String::cl\u2026emptySet(),\n      \"name\")")

    public val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
            MoshiAdapters.adapter(moshi, kotlin.String::class.java, "id",
                    "moshi.adapter(String::cl\u2026,\n      emptySet(), \"id\")")

    public val timeoutAdapter: com.squareup.moshi.JsonAdapter<Time> =
            MoshiAdapters.adapter(moshi, Time::class.java, "timeout",
                    "moshi.adapter(Time::clas\u2026tySet(),\n      \"timeout\")")

    @kotlin.jvm.Volatile
    public var constructorRef:
            java.lang.reflect.Constructor<RawAdNetworkConfig>? = null

    override fun fromJson(reader: com.squareup.moshi.JsonReader): RawAdNetworkConfig {
        var name: kotlin.String? = null
        var appKey: kotlin.String? = null
        var appId: kotlin.String? = null
        var timeout: Time? = null
        // Bit 2 stands for appId and bit 3 for timeout. A bit still set tells the defaults
        // constructor to use that parameter's default, and starting from -1 every bit is set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name =
                            stringAdapter.fromJson(reader)
                                    ?: throw
                                            d_2.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    appKey =
                            stringAdapter.fromJson(reader)
                                    ?: throw
                                            // The first argument is the Kotlin property name and
                                            // the second is the JSON key, so an appKey error names
                                            // the property key.
                                            d_2.unexpectedNull("key", "appKey", reader)
                }
                2 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    // A null result still clears bit 2, so an appId that is present but null stays
                    // null rather than being replaced by the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    timeout =
                            timeoutAdapter.fromJson(reader)
                                    ?: throw
                                            d_2.unexpectedNull("timeout",
                                                    "timeout", reader)
                    // Example: with both keys read, -1 and 0xfffffffb and 0xfffffff7 gives
                    // 0xfffffff3, the value tested after the loop, and timeout is then non-null.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // This is true only when bits 2 and 3 are both clear. Required fields are checked after
        // endObject, so a missing name or appKey is reported once the object has been consumed.
        if (mask0 == 0xfffffff3.toInt()) {
            // All properties with default values are present. Fast path.
            val nameNonNull = name ?: throw d_2.missingProperty("name", "name", reader)
            val appKeyNonNull = appKey ?: throw d_2.missingProperty("key", "appKey", reader)
            return RawAdNetworkConfig(
                    name = nameNonNull,
                    key = appKeyNonNull,
                    id = appId,
                    timeout = timeout!!
            )
        }

        // Some properties with default values are absent, so the synthetic defaults
        // constructor is used.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
                kotlin.run {
                    // The four property types, followed by an Int mask and the marker type, give
                    // the shape of Kotlin's synthetic defaults constructor; the list must keep in
                    // step with RawAdNetworkConfig's properties.
                    val constructor =
                            RawAdNetworkConfig::class.java.getDeclaredConstructor(
                                    kotlin.String::class.java,
                                    kotlin.String::class.java,
                                    kotlin.String::class.java,
                                    Time::class.java,
                                    kotlin.Int::class.javaPrimitiveType,
                                    d_2.DEFAULT_CONSTRUCTOR_MARKER
                            )
                    this.constructorRef = constructor
                    constructor
                }
        val nameNonNull = name ?: throw d_2.missingProperty("name", "name", reader)
        val appKeyNonNull = appKey ?: throw d_2.missingProperty("key", "appKey", reader)
        // Example: if only appId was read, mask0 is 0xfffffffb. Bit 3 is still set, so the null
        // timeout is ignored and its default is used.
        return localConstructor.newInstance(
                nameNonNull, // 0: name
                appKeyNonNull, // 1: appKey
                appId, // 2: appId
                timeout, // 3: timeout
                mask0, // 4: mask0
                null // 5: DefaultConstructorMarker
        )
    }

    /**
     * Writes all four keys in a fixed order: value.key goes under appKey and value.id under appId,
     * matching the names that fromJson reads.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: RawAdNetworkConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("appKey")
        stringAdapter.toJson(writer, value.key)
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value.timeout)
        writer.endObject()
    }

    override fun toString(): kotlin.String =
            StringUtils.lookup(40, "GeneratedJsonAdapter(RawAdNetworkConfig)",
                    "StringBuilder(capacity).\u2026builderAction).toString()")
}

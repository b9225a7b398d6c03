/*
 * Converts JSON objects to and from WaterfallRequest. fromJson reads connectionType, carrier,
 * privacySettings and extraParams into locals and marks in mask0 which of the two defaulted
 * parameters (privacySettings, extraParams) were read. When both were read it calls the plain
 * constructor. Otherwise it calls the reflected synthetic defaults constructor, cached in
 * constructorRef, so any absent value gets the default declared in WaterfallRequest. Only
 * connectionType is required.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Moshi

import ir.tapsell.mediation.ad.StringUtils
import ir.tapsell.mediation.ad.MoshiAdapters


import com.squareup.moshi.internal.Util as d_2

public class WaterfallRequestJsonAdapter(moshi: Moshi) :
        com.squareup.moshi.JsonAdapter<WaterfallRequest>() {
    /**
     * The index of each key in this list is what selectName returns, so the when branches depend
     * on this order.
     */
    public val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("connectionType", "carrier", "privacySettings",
                "extraParams")

    public val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
            MoshiAdapters.adapter(moshi, kotlin.String::class.java, "connectionType",
                "moshi.adapter(String::cl\u2026,\n      \"connectionType\")")

    public val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
            MoshiAdapters.adapter(moshi, kotlin.String::class.java, "carrier",
                "moshi.adapter(String::cl\u2026   emptySet(), \"carrier\")")

    public val privacySettingsAdapter: com.squareup.moshi.JsonAdapter<PrivacySettings> =
            MoshiAdapters.adapter(moshi, PrivacySettings::class.java, "privacySettings",
                "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")")

    /**
     * This adapter is typed nullable because extraParams may be null; a null result is stored as
     * it is rather than rejected.
     */
    public val extraParamsAdapter: com.squareup.moshi.JsonAdapter<ExtraParams?> =
              MoshiAdapters.adapter(moshi, ExtraParams::class.java, "extraParams",
                "moshi.adapter(ExtraParam\u2026mptySet(), \"extraParams\")")

    @kotlin.jvm.Volatile
    public var constructorRef: java.lang.reflect.Constructor<WaterfallRequest>? = null

    override fun fromJson(reader: com.squareup.moshi.JsonReader): WaterfallRequest {
        var connectionType: kotlin.String? = null
        var carrier: kotlin.String? = null
        var privacySettings: PrivacySettings? = null
        var extraParams: ExtraParams? = null
        // Bit 2 stands for privacySettings and bit 3 for extraParams. A bit that is still set when
        // the constructor runs means that parameter takes its default.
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
                    connectionType =
                            stringAdapter.fromJson(reader)
                                    ?: throw
                                            d_2.unexpectedNull("connectionType",
                                                    "connectionType", reader)
                }
                // carrier has no default, so it needs no mask bit; whether it is absent or null,
                // it is passed on as null.
                1 -> carrier = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // Unlike extraParams, a null result here is rejected, so privacySettings can
                    // never be set to null from input.
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                            ?: throw d_2.unexpectedNull("privacySettings", "privacySettings", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    extraParams = extraParamsAdapter.fromJson(reader)
                    // A null extraParams still clears bit 3, so null is passed and the constructor
                    // default is skipped; the outcome is the same because that default is also
                    // null.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with both keys read, -1 and 0xfffffffb and 0xfffffff7 gives 0xfffffff3.
        // privacySettings is non-null then, since bit 2 is cleared only after a non-null read.
        if (mask0 == 0xfffffff3.toInt()) {
            // All properties with default values are present. Fast path.
            val connectionTypeNonNull =
                    connectionType ?: throw d_2.missingProperty("connectionType",
                            "connectionType", reader)
            return WaterfallRequest(
                    connectionType = connectionTypeNonNull,
                    carrier = carrier,
                    privacySettings = privacySettings!!,
                    extraParams = extraParams
            )
        }

        // Some properties with default values are absent, so the synthetic defaults
        // constructor is used.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
                kotlin.run {
                    // The parameter types follow WaterfallRequest's property order, then the Int
                    // mask and the marker, matching Kotlin's synthetic defaults constructor.
                    val constructor =
                            WaterfallRequest::class.java.getDeclaredConstructor(
                                    kotlin.String::class.java,
                                    kotlin.String::class.java,
                                    PrivacySettings::class.java,
                                    ExtraParams::class.java,
                                    kotlin.Int::class.javaPrimitiveType,
                                    d_2.DEFAULT_CONSTRUCTOR_MARKER
                            )
                    this.constructorRef = constructor
                    constructor
                }
        val connectionTypeNonNull =
                connectionType ?: throw d_2.missingProperty("connectionType", "connectionType",
                        reader)
        // Example: a body holding only connectionType leaves mask0 at -1. Bits 2 and 3 are both
        // set, so privacySettings is built from PrivacySettingsProvider and extraParams defaults
        // to null.
        return localConstructor.newInstance(
                connectionTypeNonNull, // 0: connectionType
                carrier, // 1: carrier
                privacySettings, // 2: privacySettings
                extraParams,
                mask0, // 4: mask0
                null // 5: DefaultConstructorMarker
        )
    }

    /**
     * Writes the four keys in the same order as options, taking each value straight from the
     * instance with no default handling.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: WaterfallRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("connectionType")
        stringAdapter.toJson(writer, value.connectionType)
        writer.name("carrier")
        nullableStringAdapter.toJson(writer, value.carrier)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("extraParams")
        extraParamsAdapter.toJson(writer, value.extraParams)
        writer.endObject()
    }

    override fun toString(): kotlin.String =
            StringUtils.lookup(38, "GeneratedJsonAdapter(WaterfallRequest)",
                    "StringBuilder(capacity).\u2026builderAction).toString()")
}

/*
 * Converts a Report.Impression.Clicked to and from a JSON object with Moshi, using per-property
 * adapters taken from the supplied Moshi instance. fromJson matches keys through the options table
 * into nullable locals and validates required values. It tracks in mask0 whether privacySettings,
 * time and id were present. With all three present it calls the primary constructor; otherwise it
 * uses a cached reflective handle on the Kotlin default-arguments constructor so absent ones get
 * defaults. toJson emits all twelve properties under the keys fromJson expects.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2
import java.lang.reflect.Constructor

internal class Report_Impression_ClickedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Impression.Clicked>() {
    /**
     * Indexes returned by selectName refer to positions here, and the numbered when branches and
     * mask bits in fromJson depend on this exact order. The key "connection" carries the
     * connectionType property.
     */
    private val options: Options = Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "deviceTimeInfo",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * One String adapter serves requestId, waterfallId, zoneId, configId and id; the last argument
     * only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "requestId"
    )

    private val connectionTypeAdapter: JsonAdapter<NetworkType2> = moshi.adapter(
        NetworkType2::class.java,
        emptySet(),
        "connectionType"
    )

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(
        AdNetwork.Name::class.java,
        emptySet(),
        "adNetwork"
    )

    /**
     * Used only for subNetwork, whose result is kept even when null.
     */
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subNetwork"
    )

    /**
     * Reused for requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "requestResponseLatency"
    )

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(
            DeviceTimeInfo::class.java,
            emptySet(),
            "deviceTimeInfo"
        )

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> =
        moshi.adapter(

            PrivacySettings::class.java,
            emptySet(),
            "privacySettings"
        )

    /**
     * Caches the reflective constructor found on the first call that needs defaults. Volatile
     * makes the stored handle visible across threads; a duplicate lookup under a race stores an
     * equivalent value.
     */
    @Volatile
    private var cachedConstructor: Constructor<Report.Impression.Clicked>? = null

    /**
     * Builds one Report.Impression.Clicked from a JSON object whose keys may come in any order; a
     * repeated key overwrites the earlier value. A required key with a JSON null value fails
     * immediately with unexpectedNull. A required key that never appears fails at construction
     * time with missingProperty.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // All bits start set, meaning use the default. Bits 9, 10 and 11 belong to
        // privacySettings, time and id, the tenth to twelfth constructor parameters, and each is
        // cleared when its key is read.
        var mask0 = -1


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values are skipped, whatever their nesting.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The same read-then-reject-null step is applied to every required property
                    // below; the error names the property first, then its JSON key.
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw Util.unexpectedNull(
                            "waterfallId",
                            "waterfallId",
                            reader
                        )
                    }
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }
                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw Util.unexpectedNull(
                            "connectionType",
                            "connection",
                            reader
                        )
                    }
                }
                // adNetwork and subNetwork accept null and may be absent without error.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader
                        )
                    }
                }
                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw Util.unexpectedNull(
                            "deviceTimeInfo",
                            "deviceTimeInfo",
                            reader
                        )
                    }
                }
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    }
                    // Clears bit 9 (0x200), the index of privacySettings among the constructor
                    // parameters.
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff1ff is -1 with 0x200, 0x400 and 0x800 cleared, so it holds only when
        // privacySettings, time and id were all read. Example: if only id is missing, mask0 is
        // 0xfffff9ff. That routes to the reflective branch with bit 11 set, and the constructor
        // supplies id's default. Inside this branch the !! operators cannot throw, since each of
        // those three was null-checked when read.
        if (mask0 == 0xfffff1ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Report.Impression.Clicked(
                requestId = requestId
                    ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId
                    ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId",
                reader),
                connectionType = connectionType
                    ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
                    ?: throw Util.missingProperty(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    ),
                deviceTimeInfo = deviceTimeInfo
                    ?: throw Util.missingProperty(
                        "deviceTimeInfo",
                        "deviceTimeInfo",
                        reader
                    ),
                privacySettings = privacySettings!!,
                time = time!!,
                id = id!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<Report.Impression.Clicked> =
                this.cachedConstructor ?: Report.Impression.Clicked::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetworkType2::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Time::class.java,
                    DeviceTimeInfo::class.java,
                    PrivacySettings::class.java,
                    Time::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.cachedConstructor = it }
            // Passes the twelve property values in declaration order, then mask0 so the
            // constructor knows which to default, then null for the marker parameter. Defaulted
            // properties left null here are replaced inside the constructor. Missing required ones
            // throw missingProperty before the call.
            return localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId
                    ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType",
                "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                    "requestResponseLatency", reader),
                deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
                "deviceTimeInfo", reader),
                privacySettings,
                time,
                id,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * A null value throws rather than producing JSON null; callers wanting that must wrap the
     * adapter with nullSafe(). Each property is written under the key fromJson reads, so
     * connectionType goes out as "connection".
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Clicked?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork )
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * 47 is the exact length of GeneratedJsonAdapter(Report.Impression.Clicked), so the builder
     * never grows.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("Report.Impression.Clicked")
            .append(')') }
}

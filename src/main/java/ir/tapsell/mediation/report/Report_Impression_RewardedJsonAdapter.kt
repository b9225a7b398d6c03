/*
 * Reads and writes Report.Impression.Rewarded as a JSON object with the same twelve keys as the
 * Initial report. Delegate adapters are resolved once from Moshi in the constructor and reused for
 * every call. fromJson collects each field by key index and clears one mask bit for each of
 * privacySettings, time and id it finds. Then it either calls the primary constructor, when all
 * three were present, or calls the reflective default-argument constructor cached in
 * constructorRef. toJson emits all fields under their keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression.Rewarded
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2 as NetworkType

import java.lang.reflect.Constructor
import java.util.Objects

import com.squareup.moshi.internal.Util

/**
 * Takes Moshi only to build the field adapters below; the adapter keeps no other state except the
 * cached constructor.
 */
internal class Report_Impression_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<Rewarded>() {
    /**
     * selectName returns a field's index in this list, and fromJson branches on those indices: 4
     * is the key "connection" for connectionType, and 9, 10 and 11 are the fields that may be
     * omitted.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "waterfallId", "zoneId",
        "configId", "connection", "adNetwork",
        "subNetwork", "requestResponseLatency",
        "deviceTimeInfo", "privacySettings", "time", "id"
    )

    /**
     * One adapter serves requestId, waterfallId, zoneId, configId and id; the name passed here
     * only labels it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    private val networkTypeAdapter: JsonAdapter<NetworkType> =
        moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<Name> =
        moshi.adapter(Name::class.java, emptySet(), "adNetwork")

    /**
     * Kept apart from stringAdapter; subNetwork accepts null without an error.
     */
    private val subNetworkAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Shared between requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Holds the reflective constructor once it has been found. A race can make two threads look it
     * up twice, but both store equivalent values.
     */
    @Volatile
    private var constructorRef: Constructor<Rewarded>? = null

    override fun fromJson(reader: JsonReader): Rewarded {
        var result: Constructor<Rewarded>
        reader.beginObject()
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType? = null
        var adNetwork: Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Starts as all ones. Bit 9 is privacySettings, bit 10 is time and bit 11 is id, and each
        // is cleared when its field is read. Bits that remain set select default values in the
        // synthetic constructor.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A literal null fails immediately, while a missing key is detected only after
                    // the loop.
                    requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestId",
                        "requestId",
                        reader
                    )
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "waterfallId",
                        "waterfallId",
                        reader
                    )
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId",
                        "zoneId",
                        reader
                    )
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "configId",
                        "configId",
                        reader
                    )
                }
                4 -> {
                    // The exception names the property connectionType and the JSON key connection.
                    connectionType = networkTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectionType", "connection", reader)
                }
                5 -> {
                    // A null value or an absent key leaves adNetwork null.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader
                        )
                }
                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "deviceTimeInfo",
                            "deviceTimeInfo",
                            reader
                        )
                }
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    // Bit 9 (0x200) is cleared only once privacySettings holds a non-null value.
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time",
                        "time",
                        reader
                    )
                    // Bit 10 (0x400) marks time as supplied.
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                    // Bit 11 (0x800) marks id as supplied.
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // Equality with 0xfffff1ff, which has only bits 9 to 11 cleared, means all three were
        // read. If id alone is missing, the mask is 0xfffff9ff, so the else branch runs and id
        // takes its default.
        if (mask == 0xfffff1ff.toInt()) {
            // Each required field that never appeared throws a JsonDataException naming its
            // property and JSON key.
            requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
            waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader)
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
            configId ?: throw Util.missingProperty("configId", "configId", reader)
            connectionType ?: throw Util.missingProperty("connectionType", "connection", reader)

            requestResponseLatency ?: throw Util.missingProperty(
                "requestResponseLatency",
                "requestResponseLatency",
                reader
            )
            deviceTimeInfo ?: throw Util.missingProperty(
                "deviceTimeInfo",
                "deviceTimeInfo",
                reader
            )
            // The !! operators hold, because the mask test proves privacySettings, time and id
            // were all assigned non-null values.
            return Rewarded(
                requestId,
                waterfallId,
                zoneId,
                configId,
                connectionType,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                deviceTimeInfo,
                privacySettings!!,
                time!!,
                id!!
            )
        } else {
            // A non-null cache skips getDeclaredConstructor, so the lookup cost is paid once per
            // adapter.
            val localConstructor: Constructor<Rewarded>? = this.constructorRef
            // Kotlin's default-argument constructor takes the twelve properties, then an int
            // bitmask, then a DefaultConstructorMarker.
            result = localConstructor ?: Rewarded::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                NetworkType::class.java,
                Name::class.java,
                String::class.java,
                Time::class.java,
                DeviceTimeInfo::class.java,
                PrivacySettings::class.java,
                Time::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        }
        // The same required-field checks repeat on the reflective path, so a missing field fails
        // before newInstance.
        requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
        waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader)
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        configId ?: throw Util.missingProperty("configId", "configId", reader)
        connectionType ?: throw Util.missingProperty("connectionType", "connection", reader)
        requestResponseLatency ?: throw Util.missingProperty(
            "requestResponseLatency",
            "requestResponseLatency",
            reader
        )
        deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader)
        // The mask and a null marker go last. For every set bit the constructor ignores the passed
        // value, here null, and uses the default.
        val resultInstance: Rewarded = result.newInstance(
            requestId,
            waterfallId, zoneId, configId,
            connectionType, adNetwork, subNetwork,
            requestResponseLatency, deviceTimeInfo, privacySettings,
            time, id, mask, null
        )
        return resultInstance
    }

    override fun toJson(writer: JsonWriter, value_: Rewarded?) {
        // A null value is rejected; callers that may pass null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve fields are written in this order, with connectionType under the key
        // "connection".
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        writer.name("connection")
        networkTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 48 is 21 characters for "GeneratedJsonAdapter(", 26 for
        // "Report.Impression.Rewarded" and 1 for ')'.
        return buildString(48) {
            append("GeneratedJsonAdapter(")
            append("Report.Impression.Rewarded")
            append(')')
        }
    }

}

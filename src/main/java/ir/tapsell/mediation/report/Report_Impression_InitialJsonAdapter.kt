/*
 * Converts Report.Impression.Initial to and from a JSON object with twelve keys, using Moshi's
 * streaming reader and writer. The constructor resolves one delegate adapter per field type from
 * the given Moshi, and both directions reuse them. When reading, fromJson matches keys by index
 * through options and keeps a bit mask of which of privacySettings, time and id were present. If
 * all three were present it calls the constructor directly; otherwise it calls Kotlin's synthetic
 * default-argument constructor through reflection, which it looks up once and caches in
 * constructorRef. toJson writes every field back under the same keys, in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression.Initial
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2 as NetworkType

import java.lang.reflect.Constructor
import java.util.Objects

import com.squareup.moshi.internal.Util

internal class Report_Impression_InitialJsonAdapter(moshi: Moshi) : JsonAdapter<Initial>() {
    /**
     * The position of each name is the index that selectName returns, so 0 is requestId and 11 is
     * id, and the when branches in fromJson depend on this order. The key "connection" fills the
     * connectionType property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "waterfallId", "zoneId",
        "configId", "connection", "adNetwork",
        "subNetwork", "requestResponseLatency",
        "deviceTimeInfo", "privacySettings", "time", "id"
    )

    /**
     * Shared by requestId, waterfallId, zoneId, configId and id; the final argument only labels
     * the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    private val networkTypeAdapter: JsonAdapter<NetworkType> =
        moshi.adapter(NetworkType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<Name> =
        moshi.adapter(Name::class.java, emptySet(), "adNetwork")

    /**
     * A separate String adapter whose result is stored without a null check, so subNetwork may end
     * up null.
     */
    private val subNetworkAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Used for both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Caches the reflective constructor after the first lookup. Two threads may both look it up,
     * but they get equal constructors, so whichever write lands last does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<Initial>? = null

    override fun fromJson(reader: JsonReader): Initial {
        var result: Constructor<Initial>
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
        // Every bit starts set; bits 9, 10 and 11 are cleared when privacySettings, time and id
        // are read. A bit that is still set tells the synthetic constructor to use that
        // parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field throws a JsonDataException at
                    // once; an absent key is only caught after endObject.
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
                    // The error reports both the property name connectionType and the JSON key
                    // connection.
                    connectionType = networkTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectionType", "connection", reader)
                }
                5 -> {
                    // adNetwork has no null check, so a JSON null or an absent key leaves it null.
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
                    // Clears bit 9 (0x200) only after a non-null value has been assigned.
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time",
                        "time",
                        reader
                    )
                    // Clears bit 10 (0x400).
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                    // Clears bit 11 (0x800).
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff1ff is all ones except bits 9 to 11, so it matches only when all three optional
        // fields were read. For example, with time absent the mask is -1 and ~0x200 and ~0x800,
        // which is 0xfffff5ff. That does not match, so the reflective path runs and time takes its
        // default.
        if (mask == 0xfffff1ff.toInt()) {
            // These checks run only after the whole object is consumed, so a missing required key
            // is reported together with the reader's path.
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
            // The !! cannot fail here, because each mask bit was cleared only after its variable
            // got a non-null value.
            return Initial(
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
            // Uses the cached constructor if one exists, so reflection happens only on the first
            // partial object.
            val localConstructor: Constructor<Initial>? = this.constructorRef
            // The signature is the twelve properties in declaration order, then the int mask, then
            // the DefaultConstructorMarker type. This is the shape Kotlin gives a constructor that
            // has default arguments.
            result = localConstructor ?: Initial::class.java.getDeclaredConstructor(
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
        // Required fields are checked again on this path, so a missing one throws before any
        // reflective call.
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
        // Passes the mask and a null marker. Parameters whose bits are set get their declared
        // defaults, and the values passed for them, which are null here, are ignored.
        val resultInstance: Initial = result.newInstance(
            requestId,
            waterfallId, zoneId, configId,
            connectionType, adNetwork, subNetwork,
            requestResponseLatency, deviceTimeInfo, privacySettings,
            time, id, mask, null
        )
        return resultInstance
    }

    override fun toJson(writer: JsonWriter, value_: Initial?) {
        // This adapter does not accept a null object; callers that need one must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all twelve keys in this order, including adNetwork and subNetwork when they are
        // null, and uses "connection" as the key for connectionType.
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
        // The capacity of 47 is 21 characters for "GeneratedJsonAdapter(", 25 for the type name
        // and 1 for the closing parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("Report.Impression.Initial")
            append(')')
        }
    }

}

/*
 * Converts Report.Impression.Failed values to and from JSON objects, whose keys include a required
 * message string. toJson emits the thirteen properties in a fixed order through shared delegate
 * adapters. fromJson accepts keys in any order, skips unknown ones and fails on an explicit null
 * for any property except adNetwork and subNetwork. It checks for missing required keys after the
 * closing brace. Which of the defaultable privacySettings, time and id were read decides between a
 * direct constructor call and the reflected Kotlin defaults constructor, cached in
 * constructorCache after the first lookup.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AdapterSupport

/**
 * The Moshi instance is used only while initializing the delegate adapter properties, and no
 * reference to it is kept.
 */
class Report_Impression_FailedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Failed>() {

    /**
     * The when branches in fromJson use these positions. Position 9 is message, and position 4 is
     * the JSON key for the property connectionType. Changing the order requires renumbering every
     * affected branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "deviceTimeInfo",
        "message",
        "privacySettings",
        "time",
        "id",
    )

    /**
     * Used for requestId, waterfallId, zoneId, configId, message and id, all of them non-null
     * Strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
        moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * Typed nullable because subNetwork is the only String property that may be null.
     */
    private val subNetworkAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Also used for the time property, so both Time values go through this one adapter.
     */
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorCache: Constructor<Report.Impression.Failed>? = null

    /**
     * 46 matches the result length: 20 for GeneratedJsonAdapter, 2 for the parentheses and 24 for
     * Report.Impression.Failed.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter").append('(').append("Report.Impression.Failed").append(')')
    }

    /**
     * Throws instead of writing JSON null for a null value. The message points callers to
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Failed?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in options order, and possibly null adNetwork and subNetwork values are
        // passed to their adapters unchanged.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)

        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)

        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)

        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)

        // Written under connection, the key that fromJson maps back to connectionType.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)

        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)

        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)

        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)

        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)

        // message is written with the same non-null String adapter as the ids.
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)

        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)

        writer.name("time")
        timeAdapter.toJson(writer, value_.time)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.endObject()
    }

    /**
     * Values are collected into nullable locals in whatever order the keys arrive. An explicit
     * JSON null fails immediately, and a missing key fails only when the constructor arguments are
     * built after endObject.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Failed {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connection: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var message: String? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null

        reader.beginObject()
        // Every bit starts set. Bits 10, 11 and 12 match the parameter positions of
        // privacySettings, time and id, and each bit is cleared when its value is read.
        var mask0 = -1

        while (reader.hasNext()) {
            // An unmatched key yields -1. If a key appears twice, the later value replaces the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so unknown
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw AdapterSupport.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw AdapterSupport.unexpectedNull("waterfallId", "waterfallId", reader)
                    }
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw AdapterSupport.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw AdapterSupport.unexpectedNull("configId", "configId", reader)
                    }
                }
                4 -> {
                    connection = connectionTypeAdapter.fromJson(reader)
                    if (connection == null) {
                        throw AdapterSupport.unexpectedNull("connectionType", "connection", reader)
                    }
                }
                // adNetwork and subNetwork accept JSON null and stay null when absent, because
                // they have no null check.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)

                6 -> subNetwork = subNetworkAdapter.fromJson(reader)

                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw AdapterSupport.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader
                        )
                    }
                }
                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw AdapterSupport.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                    }
                }
                9 -> {
                    // A null message is rejected here. A missing message is reported only after
                    // the object is read.
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw AdapterSupport.unexpectedNull("message", "message", reader)
                    }
                }
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw AdapterSupport.unexpectedNull("privacySettings", "privacySettings", reader)
                    }
                    // Marks privacySettings as present. Example: if time and id are read but
                    // privacySettings is not, the mask is -1 and 0xFFFFF7FF and 0xFFFFEFFF, which
                    // gives 0xFFFFE7FF. Bit 10 remains set, so the defaults constructor is chosen
                    // and privacySettings takes its default.
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw AdapterSupport.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw AdapterSupport.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
            }
        }
        // Only after this call are absent required keys checked, so every key has been seen first.
        reader.endObject()
        // The mask equals 0xFFFFE3FF only when bits 10, 11 and 12 were all cleared, meaning
        // privacySettings, time and id were each read non-null. That is why the !! on them holds,
        // while the other required values still go through missingProperty checks.
        if (mask0 == 0xFFFFE3FF.toInt()) {
            // All parameters with defaults are set
            return Report.Impression.Failed(
                requestId = requestId ?: throw AdapterSupport.missingProperty(
                    "requestId",
                    "requestId",
                    reader
                ),
                waterfallId = waterfallId ?: throw AdapterSupport.missingProperty(
                    "waterfallId",
                    "waterfallId",
                    reader
                ),
                zoneId = zoneId ?: throw AdapterSupport.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw AdapterSupport.missingProperty("configId", "configId", reader),
                connectionType = connection ?: throw AdapterSupport.missingProperty(
                    "connectionType",
                    "connection",
                    reader
                ),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw AdapterSupport.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                ),
                deviceTimeInfo = deviceTimeInfo ?: throw AdapterSupport.missingProperty(
                    "deviceTimeInfo",
                    "deviceTimeInfo",
                    reader
                ),
                message = message ?: throw AdapterSupport.missingProperty("message", "message", reader),
                privacySettings = privacySettings!!,
                time = time!!,
                id = id!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = constructorCache
                ?: Report.Impression.Failed::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetworkType2::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Time::class.java,
                    DeviceTimeInfo::class.java,
                    String::class.java,
                    PrivacySettings::class.java,
                    Time::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorCache = it }
            // The mask selects defaults for parameters whose bit is still set, and a null takes
            // the place of the DefaultConstructorMarker. Defaulted privacySettings, time or id
            // arrive as null and are replaced inside the constructor. Missing required keys throw
            // before the constructor is invoked.
            return localConstructor.newInstance(
                requestId ?: throw AdapterSupport.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw AdapterSupport.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw AdapterSupport.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw AdapterSupport.missingProperty("configId", "configId", reader),
                connection ?: throw AdapterSupport.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw AdapterSupport.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                ),
                deviceTimeInfo ?: throw AdapterSupport.missingProperty(
                    "deviceTimeInfo",
                    "deviceTimeInfo",
                    reader
                ),
                message ?: throw AdapterSupport.missingProperty("message", "message", reader),
                privacySettings,
                time,
                id,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }
}

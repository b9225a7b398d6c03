/*
 * Converts Report.Impression.Closed values to and from JSON objects with thirteen keys, using
 * Moshi. toJson writes every property in a fixed order through delegate adapters for each type.
 * fromJson reads keys in any order into local variables and rejects an explicit null for every
 * property except adNetwork and subNetwork. It reports absent required keys only after the object
 * ends. Three properties, privacySettings, time and id, may be absent: fromJson records which of
 * them arrived in a bit mask and then either calls the constructor directly or calls the Kotlin
 * defaults constructor through reflection, whose lookup is cached in constructorCache.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AdapterSupport

/**
 * The Moshi instance is used only by the property initializers below to resolve delegate adapters,
 * and no reference to it is kept.
 */
class Report_Impression_ClosedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Closed>() {

    /**
     * selectName in fromJson returns the position of the matched name in this list, so the when
     * branches 0 to 12 depend on this order. Inserting or reordering a name shifts every branch
     * after it. Position 4 is the JSON key connection, not the property name connectionType.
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
        "completionState",
        "privacySettings",
        "time",
        "id",
    )

    /**
     * One adapter serves every non-null String property: requestId, waterfallId, zoneId, configId
     * and id. The name passed is requestId even though the other properties use it too.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
        moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * Same String type as stringAdapter, but typed nullable because subNetwork is the only String
     * property that fromJson accepts as null.
     */
    private val subNetworkAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Shared by requestResponseLatency and time, the two Time properties.
     */
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val completionStateAdapter: JsonAdapter<AdShowCompletionState> =
        moshi.adapter(AdShowCompletionState::class.java, emptySet(), "completionState")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorCache: Constructor<Report.Impression.Closed>? = null

    /**
     * Capacity 46 is the exact length of the result: 20 characters for GeneratedJsonAdapter, 2 for
     * the parentheses and 24 for Report.Impression.Closed.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter").append('(').append("Report.Impression.Closed").append(')')
    }

    /**
     * A null value is refused with an exception rather than written as JSON null. Callers that
     * need null support must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Closed?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Writes all thirteen keys in the same order as options. Nullable adNetwork and subNetwork
        // are still handed to their adapters when they are null.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)

        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)

        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)

        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)

        // The property connectionType is written under the key connection, which is the name
        // fromJson matches at position 4.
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

        writer.name("completionState")
        completionStateAdapter.toJson(writer, value_.completionState)

        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)

        writer.name("time")
        timeAdapter.toJson(writer, value_.time)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.endObject()
    }

    /**
     * Each value lands in a nullable local. The check after each read makes an explicit JSON null
     * fail at once, naming the property. An absent key is detected only after endObject, when the
     * constructor arguments are built.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Closed {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connection: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var completionState: AdShowCompletionState? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null

        reader.beginObject()
        // Bit mask of constructor parameters still to be defaulted. It starts as -1, with every
        // bit set. Reading privacySettings, time or id clears bit 10, 11 or 12, which are the
        // positions of those parameters in the constructor.
        var mask0 = -1

        while (reader.hasNext()) {
            // For an unknown key selectName returns -1. A key that is repeated in the input
            // overwrites the earlier value, and clearing its mask bit again changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped whole, both name and value, so extra fields in the
                    // input do not make parsing fail.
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
                        // The error names both the property, connectionType, and the JSON key,
                        // connection.
                        throw AdapterSupport.unexpectedNull("connectionType", "connection", reader)
                    }
                }
                // adNetwork and subNetwork are stored without a null check, so a JSON null and a
                // missing key both leave them null.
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
                    completionState = completionStateAdapter.fromJson(reader)
                    if (completionState == null) {
                        throw AdapterSupport.unexpectedNull("completionState", "completionState", reader)
                    }
                }
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw AdapterSupport.unexpectedNull("privacySettings", "privacySettings", reader)
                    }
                    // Bit 10 is cleared only after a non-null value is read, so the bit marks
                    // whether privacySettings is present. Example: if only privacySettings and id
                    // are read, the mask is -1 and 0xFFFFFBFF and 0xFFFFEFFF, which gives
                    // 0xFFFFEBFF. Bit 11 stays set, so time takes its default.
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
        // Absence of required keys is judged only after this point, once every key in the object
        // has had its chance to appear.
        reader.endObject()
        // 0xFFFFE3FF is -1 with bits 10, 11 and 12 cleared. Equality means all three defaulted
        // properties were read, so the !! on privacySettings, time and id cannot fail: each read
        // above threw on null. The ?: throws then report required keys that never appeared.
        if (mask0 == 0xFFFFE3FF.toInt()) {
            // All parameters with defaults are set
            return Report.Impression.Closed(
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
                completionState = completionState ?: throw AdapterSupport.missingProperty(
                    "completionState",
                    "completionState",
                    reader
                ),
                privacySettings = privacySettings!!,
                time = time!!,
                id = id!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = constructorCache
                ?: Report.Impression.Closed::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetworkType2::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Time::class.java,
                    DeviceTimeInfo::class.java,
                    AdShowCompletionState::class.java,
                    PrivacySettings::class.java,
                    Time::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorCache = it }
            // mask0 tells the defaults constructor to substitute the declared default for each
            // parameter whose bit is still set. The final argument is null for the
            // DefaultConstructorMarker. privacySettings, time and id are null here exactly when
            // their bits are set. A required key that is still missing throws missingProperty
            // while the arguments are evaluated.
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
                completionState ?: throw AdapterSupport.missingProperty(
                    "completionState",
                    "completionState",
                    reader
                ),
                privacySettings,
                time,
                id,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }
}

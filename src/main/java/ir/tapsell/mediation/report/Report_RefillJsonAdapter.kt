/*
 * Converts Report.Refill objects to and from JSON objects through Moshi, with one sub-adapter per
 * field type created from the Moshi instance at construction. These include a parameterized
 * adapter for the list of AdNetworkFillResponse and one for AdFillStatus. fromJson matches each
 * key by its position in the options table, keeps the value in a local, and clears a mask bit for
 * each of privacySettings, time and id that it meets. When all three were present the primary
 * constructor is called; otherwise a reflectively found constructor takes the mask and applies
 * defaults for the missing ones. Required keys that are absent or null raise errors, and toJson
 * emits all thirteen keys in one fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "UNCHECKED_CAST")
internal class Report_RefillJsonAdapter(
    moshi: Moshi) : JsonAdapter<Report.Refill>() {
    /**
     * selectName returns positions in this list and fromJson branches on them, so the list and the
     * branch numbers must stay aligned. There is no waterfallId here, so these indices differ from
     * the impression adapter's.
     */
    private val options: Options = Options.of("requestId", "zoneId", "configId", "connection",
        "adNetwork", "subNetwork", "requestResponseLatency", "response", "result",
        "deviceTimeInfo", "privacySettings", "time", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "requestId")

    private val networkTypeAdapter: JsonAdapter<NetworkType2> =
        moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

    private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "subNetwork")

    /**
     * Serves both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "requestResponseLatency")

    /**
     * Types.newParameterizedType keeps the element type, so each array element is decoded as an
     * AdNetworkFillResponse.
     */
    private val listAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
        emptySet(), "fillResponse")

    private val resultAdapter: JsonAdapter<AdFillStatus> =
        moshi.adapter(AdFillStatus::class.java, emptySet(), "result")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructor: Constructor<Report.Refill>? = null

    override fun fromJson(reader: JsonReader): Report.Refill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var response: List<AdNetworkFillResponse>? = null
        var result: AdFillStatus? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // All bits start set. Bits 10, 11 and 12 line up with the constructor positions of
        // privacySettings, time and id, and each is cleared when its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, nested content
                    // included, so extra fields do not make parsing fail.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails at once; an absent key is
                    // caught only after the loop.
                    requestId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestId", "requestId", reader)
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("zoneId", "zoneId", reader)
                }
                2 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("configId", "configId", reader)
                }
                3 -> {
                    // The error names the property connectionType but the JSON key connection.
                    connectionType = networkTypeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("connectionType", "connection", reader)
                }
                4 -> {
                    // adNetwork and subNetwork keep a JSON null as null and have no mask bit,
                    // since an absent key also leaves them null.
                    adNetwork = adNetworkNameAdapter.fromJson(reader)
                }
                5 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                }
                7 -> {
                    // Errors call this property fillResponse while the JSON key is response. An
                    // empty array is accepted; only null fails.
                    response = listAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("fillResponse", "response", reader)
                }
                8 -> {
                    // result is required, but its absence is detected only after the loop. The
                    // continue goes straight to the next hasNext check, the same step the other
                    // branches reach by leaving the when.
                    result = resultAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("result", "result", reader)
                    continue
                }
                9 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                }
                10 -> {
                    // privacySettings sits at constructor position 10, so reading it clears bit
                    // 10. Reading the key twice leaves the mask the same.
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // 0xfffffbff
                    mask = mask and 0x0400.inv()
                }
                11 -> {
                    // Clears bit 11 for time, decoded by the same Time adapter as
                    // requestResponseLatency.
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    // 0xfffff7ff
                    mask = mask and 0x0800.inv()
                }
                12 -> {
                    // Clears bit 12 for id.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // 0xffffefff
                    mask = mask and 0x1000.inv()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object before
        // construction.
        reader.endObject()
        // 0xffffe3ff is -1 with bits 10, 11 and 12 cleared. Example: JSON lacking only id leaves
        // the mask at 0xfffff3ff, the test fails, and the constructor receives bit 12 set so id
        // takes its default.
        if (mask == 0xffffe3ff.toInt()) {
            // The three casts below cannot fail, because the mask proves that each of those values
            // was assigned a non-null value.
            return Report.Refill(
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                connection = connectionType ?: throw
                    Util.missingProperty("connectionType", "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw
                    Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                response = response ?: throw Util.missingProperty("fillResponse", "response", reader),
                result = result ?: throw Util.missingProperty("result", "result", reader),
                deviceTimeInfo = deviceTimeInfo ?: throw
                    Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String
            )
        } else {
            // The looked-up signature uses List::class.java for response because generic type
            // arguments are erased at runtime. The Int parameter is the mask and the last
            // parameter type is the marker.
            val localConstructor: Constructor<Report.Refill> = this.constructor ?:
            Report.Refill::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, NetworkType2::class.java, AdNetwork.Name::class.java, String::class.java,
                Time::class.java, List::class.java, AdFillStatus::class.java, DeviceTimeInfo::class.java,
                PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructor = it }
            // Required properties are checked in order, so the first missing one throws.
            // privacySettings, time and id may be null, but their set mask bits make the
            // constructor use defaults, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw
                    Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                response ?: throw Util.missingProperty("fillResponse", "response", reader),
                result ?: throw Util.missingProperty("result", "result", reader),
                deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings,
                time, id, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Report.Refill?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key, including the three defaulted ones, so parsing this output clears all
        // three mask bits.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)

        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)

        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)

        writer.name("connection")
        networkTypeAdapter.toJson(writer, value.connection)

        writer.name("adNetwork")
        adNetworkNameAdapter.toJson(writer, value.adNetwork)

        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)

        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)

        writer.name("response")
        // Uses the same parameterized list adapter as fromJson, so elements are encoded the same
        // way they are read.
        listAdapter.toJson(writer, value.response)

        writer.name("result")
        resultAdapter.toJson(writer, value.result)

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
     * Returns a fixed label naming the target type, for use in logs and debugging.
     */
    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("Report.Refill")
            append(')')
        }
    }
}

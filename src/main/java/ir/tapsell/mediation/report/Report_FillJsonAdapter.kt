/*
 * Converts a Report.Fill to and from a JSON object with Moshi. Each property is handed to an
 * adapter obtained once from the Moshi instance passed in. fromJson reads keys in any order into
 * local variables, matching names through the options table. It also records in a bitmask which of
 * the three defaulted properties (privacySettings, time, id) appeared. If all three appeared it
 * calls the Report.Fill constructor directly; otherwise it looks up, caches and calls the Kotlin
 * default-arguments constructor so the missing ones take their defaults. toJson writes all
 * fourteen properties back under the same JSON keys.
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

internal class Report_FillJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Fill>() {
    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson are
     * numbered to match. Inserting or reordering a name therefore shifts every branch and the mask
     * bits tied to them. The JSON keys "connection" and "response" feed the properties
     * connectionType and fillResponse.
     */
    private val options: Options = Options.of(
        "requestId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "waterfallId",
        "response",
        "result",
        "deviceTimeInfo",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * Shared by requestId, zoneId, configId, waterfallId and id. The trailing name is only the
     * label Moshi attaches to this lookup.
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
     * Separate from stringAdapter because subNetwork's decoded value is stored without a null
     * check, so JSON null is accepted for it.
     */
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subNetwork"
    )

    /**
     * Used for both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "requestResponseLatency"
    )

    /**
     * Built from a parameterized List type so each array element is decoded with the adapter for
     * AdNetworkFillResponse.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AdNetworkFillResponse::class.java
            ),
            emptySet(),
            "fillResponse"
        )

    private val resultAdapter: JsonAdapter<AdFillStatus> = moshi.adapter(
        AdFillStatus::class.java,
        emptySet(),
        "result"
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
     * Holds the defaults constructor after its first reflective lookup, so later calls skip
     * getDeclaredConstructor. The field is volatile so a value written by one thread is seen by
     * others. Two threads racing on the first lookup just store equivalent constructors.
     */
    @Volatile
    private var cachedConstructor: Constructor<Report.Fill>? = null

    /**
     * Reads one JSON object, collecting values into nullable locals; a key seen twice keeps its
     * last value. Required properties fail in two distinct ways. An explicit JSON null throws
     * unexpectedNull while the key is read, and a key never seen throws missingProperty when the
     * constructor arguments are built. Both errors name the Kotlin property and then its JSON key.
     */
    override fun fromJson(reader: JsonReader): Report.Fill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var waterfallId: String? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: AdFillStatus? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Bit i set means constructor parameter i should take its default. The mask starts with
        // every bit set. Only bits 11, 12 and 13 are ever cleared, for privacySettings, time and
        // id (the twelfth to fourteenth parameters), when those keys are read.
        var mask0 = -1


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their values, so extra fields
                    // in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                2 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }
                3 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        throw Util.unexpectedNull(
                            "connectionType",
                            "connection",
                            reader
                        )
                    }
                }
                // adNetwork and subNetwork have no null check: a JSON null or a missing key both
                // leave them null, and that null reaches the constructor.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader
                        )
                    }
                }
                7 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw Util.unexpectedNull(
                            "waterfallId",
                            "waterfallId",
                            reader
                        )
                    }
                }
                8 -> {
                    fillResponse = fillResponseAdapter.fromJson(reader)
                    if (fillResponse == null) {
                        throw Util.unexpectedNull(
                            "fillResponse", "response",
                            reader
                        )
                    }
                }
                9 -> {
                    result = resultAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("result", "result", reader)
                    }
                }
                10 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw Util.unexpectedNull(
                            "deviceTimeInfo",
                            "deviceTimeInfo",
                            reader
                        )
                    }
                }
                11 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    }
                    // Clearing 0x800 (bit 11) marks privacySettings, the parameter at index 11, as
                    // supplied.
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffc7ff is -1 with bits 0x800, 0x1000 and 0x2000 cleared, meaning all three defaulted
        // properties were read. Example: input lacking only time leaves mask0 = 0xffffd7ff, which
        // fails this test. The defaults constructor is then used with bit 12 still set, so time
        // gets its default. On the direct path the !! on privacySettings, time and id cannot
        // throw, because equality with this mask proves each was read and null-checked.
        if (mask0 == 0xffffc7ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Report.Fill(
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw Util.missingProperty("connectionType",
                "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw
                        Util.missingProperty("requestResponseLatency",
                    "requestResponseLatency", reader),
                waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
                "waterfallId", reader),
                fillResponse = fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                result = result ?: throw Util.missingProperty("result", "result",
                reader),
                deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
                "deviceTimeInfo", reader),
                privacySettings = privacySettings!!,
                time = time!!,
                id = id!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<Report.Fill> =
                this.cachedConstructor ?: Report.Fill::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetworkType2::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Time::class.java,
                    String::class.java,
                    List::class.java,
                    AdFillStatus::class.java,
                    DeviceTimeInfo::class.java,
                    PrivacySettings::class.java,
                    Time::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.cachedConstructor = it }
            // Arguments follow the constructor's parameter order, then mask0 and a null marker
            // argument. Required values still throw missingProperty if absent. privacySettings,
            // time and id may be null here, because their set mask bits make the constructor
            // substitute defaults. An exception thrown inside the constructor reaches the caller
            // wrapped by reflection.
            return localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType",
                "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                    "requestResponseLatency", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId",
                "waterfallId", reader),
                fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                result ?: throw Util.missingProperty("result", "result", reader),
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
     * Rejects a null value instead of writing JSON null, pointing the caller to nullSafe(). Every
     * property is written under the same JSON key fromJson reads, so the output can be read back.
     * The key order here does not matter to fromJson, which accepts any order.
     */
    override fun toJson(writer: JsonWriter, value: Report.Fill?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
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
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("response")
        fillResponseAdapter.toJson(writer, value.fillResponse)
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
     * The capacity 33 is the exact length of the resulting text,
     * GeneratedJsonAdapter(Report.Fill).
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("Report.Fill").append(')') }
}

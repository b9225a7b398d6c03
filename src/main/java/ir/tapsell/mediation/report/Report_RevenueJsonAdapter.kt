/*
 * Converts Report.Revenue to and from a JSON object with thirteen named keys. It uses field
 * adapters that are taken once from the given Moshi. fromJson reads keys in any order into local
 * variables and tracks in a bit mask which of the three defaulted fields (privacySettings, time,
 * id) appeared. When all three were present it builds the object through the plain constructor;
 * otherwise it uses the reflective defaults constructor. toJson writes every field in a fixed
 * order. The reflective constructor is looked up the first time it is needed and cached in
 * constructorRef.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.NetworkType2

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as d_2

class Report_RevenueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Revenue>() {
    /**
     * selectName returns the position of a key in this list, so this order must match the branch
     * numbers in fromJson; the JSON key for connectionType is connection.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
        "configId", "connection", "adNetwork", "subNetwork",
        "requestResponseLatency", "deviceTimeInfo", "waterfallId", "revenue",
        "privacySettings", "time", "id")

    /**
     * Shared by requestId, zoneId, configId, waterfallId and id; fromJson turns a null from it
     * into an unexpectedNull error naming the field being read.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    private val networkTypeAdapter: JsonAdapter<NetworkType2> =
        moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

    /**
     * This adapter and nullableStringAdapter serve the only two fields that may be null: fromJson
     * stores their result as is, while every other field throws when its adapter yields null.
     */
    private val nullableNameAdapter: JsonAdapter<AdNetwork.Name> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Reads and writes both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val adRevenueAdapter: JsonAdapter<AdRevenue> =
        moshi.adapter(AdRevenue::class.java, emptySet(), "revenue")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Revenue>? = null

    /**
     * Unknown keys are skipped and a repeated key keeps its last value. An explicit null for a
     * non-null field fails at once, while a missing non-null field fails only after the whole
     * object has been read.
     */
    override fun fromJson(reader: JsonReader): Report.Revenue {
        reader.beginObject()
        // Starts with every bit set, meaning use the default; reading privacySettings, time or id
        // clears bit 10, 11 or 12. For example, JSON with privacySettings and time but no id
        // leaves 0xfffff3ff, so only id takes its default.
        var mask0 = -1
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var waterfallId: String? = null
        var revenue: AdRevenue? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> requestId = this@Report_RevenueJsonAdapter.stringAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = this@Report_RevenueJsonAdapter.stringAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("zoneId", "zoneId", reader)
                2 -> configId = this@Report_RevenueJsonAdapter.stringAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("configId", "configId", reader)
                3 -> connectionType = this@Report_RevenueJsonAdapter.networkTypeAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("connectionType", "connection", reader)
                // There is no null check: a missing or null adNetwork stays null, and the same
                // holds for subNetwork on the next line.
                4 -> adNetwork = this@Report_RevenueJsonAdapter.nullableNameAdapter.fromJson(reader)
                5 -> subNetwork = this@Report_RevenueJsonAdapter.nullableStringAdapter.fromJson(reader)
                6 -> requestResponseLatency = this@Report_RevenueJsonAdapter.timeAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                7 -> deviceTimeInfo = this@Report_RevenueJsonAdapter.deviceTimeInfoAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                8 -> waterfallId = this@Report_RevenueJsonAdapter.stringAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("waterfallId", "waterfallId", reader)
                9 -> revenue = this@Report_RevenueJsonAdapter.adRevenueAdapter.fromJson(reader)
                    ?: throw d_2.unexpectedNull("revenue", "revenue", reader)
                10 -> {
                    privacySettings = this@Report_RevenueJsonAdapter.privacySettingsAdapter.fromJson(reader)
                        ?: throw d_2.unexpectedNull("privacySettings", "privacySettings", reader)
                    // Clearing bit 10 marks privacySettings as supplied, so the constructor must
                    // not replace it with its default.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    time = this@Report_RevenueJsonAdapter.timeAdapter.fromJson(reader)
                        ?: throw d_2.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    id = this@Report_RevenueJsonAdapter.stringAdapter.fromJson(reader)
                        ?: throw d_2.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                -1 -> {
                    // Both the name and the value must be skipped, or the reader would be left
                    // positioned at the unknown key's value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is fully consumed before any missing-field check runs, so those errors come
        // only after every key has been read.
        reader.endObject()

        // All defaulted properties were present in the JSON.
        if (mask0 == 0xffffe3ff.toInt()) {
            // The !! operators below cannot fail here: the mask matches only when all three
            // defaulted fields were read, and reading any of them throws rather than accept null.
            return Report.Revenue(
                requestId = requestId ?: throw d_2.missingProperty("requestId", "requestId", reader),
                zoneId = zoneId ?: throw d_2.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw d_2.missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw d_2.missingProperty("connectionType", "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw d_2.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                deviceTimeInfo = deviceTimeInfo ?: throw d_2.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                waterfallId = waterfallId ?: throw d_2.missingProperty("waterfallId", "waterfallId", reader),
                revenue = revenue ?: throw d_2.missingProperty("revenue", "revenue", reader),
                privacySettings = privacySettings!!,
                time = time!!,
                id = id!!
            )
        }

        // Kotlin's defaults constructor takes the thirteen values, then the Int mask, then a
        // trailing d_2.DEFAULT_CONSTRUCTOR_MARKER parameter passed as null.
        val localConstructor: Constructor<Report.Revenue> = this.constructorRef ?: Report.Revenue::class.java.getDeclaredConstructor(
            String::class.java, // 0
            String::class.java, // 1
            String::class.java, // 2
            NetworkType2::class.java, // 3
            AdNetwork.Name::class.java, // 4
            String::class.java, // 5
            Time::class.java, // 6
            DeviceTimeInfo::class.java, // 7
            String::class.java, // 8
            AdRevenue::class.java, // 9
            PrivacySettings::class.java, // 10
            Time::class.java, // 11
            String::class.java, // 12
            Int::class.javaPrimitiveType!!, // 13
            d_2.DEFAULT_CONSTRUCTOR_MARKER // 14
        ).also { this.constructorRef = it }

        // The three defaulted values may still be null here; mask0 tells the constructor which of
        // them to replace with their defaults.
        return localConstructor.newInstance(
            requestId ?: throw d_2.missingProperty("requestId", "requestId", reader),
            zoneId ?: throw d_2.missingProperty("zoneId", "zoneId", reader),
            configId ?: throw d_2.missingProperty("configId", "configId", reader),
            connectionType ?: throw d_2.missingProperty("connectionType", "connection", reader),
            adNetwork,
            subNetwork,
            requestResponseLatency ?: throw d_2.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
            deviceTimeInfo ?: throw d_2.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
            waterfallId ?: throw d_2.missingProperty("waterfallId", "waterfallId", reader),
            revenue ?: throw d_2.missingProperty("revenue", "revenue", reader),
            privacySettings,
            time,
            id,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Report.Revenue?
    ) {
        // Null is rejected here rather than written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field, including the defaulted ones and a null adNetwork or subNetwork, goes to
        // its adapter in the same order as the options list and under the same key names.
        writer.beginObject()
        writer.name("requestId")
        this.stringAdapter.toJson(writer, value.requestId)
        writer.name("zoneId")
        this.stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        this.stringAdapter.toJson(writer, value.configId)
        // This key must stay connection so that branch 3 of fromJson reads it back.
        writer.name("connection")
        this.networkTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        this.nullableNameAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        this.nullableStringAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        this.timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("deviceTimeInfo")
        this.deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("waterfallId")
        this.stringAdapter.toJson(writer, value.waterfallId)
        writer.name("revenue")
        this.adRevenueAdapter.toJson(writer, value.revenue)
        writer.name("privacySettings")
        this.privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        this.timeAdapter.toJson(writer, value.time)
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * The 36 only sizes the builder; the resulting text does not depend on it.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("Report.Revenue")
        append(')')
    }
}

/*
 * Converts DeviceInfoModel to and from a JSON object with Moshi, using one key per property.
 * fromJson reads the object key by key, matches each name against options, and decodes the value
 * with one of six delegate adapters, all fetched once from the Moshi instance when the adapter is
 * constructed. Keys it does not recognize are skipped. Three properties (deviceOs,
 * deviceOsVersion, developmentPlatform) are required and non-null; the other 28 may be absent or
 * null. toJson writes all 31 keys in the same fixed order through the same delegates, so a new
 * property must be added to options, to the when branches and to the write sequence together.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonErrors

class DeviceInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfoModel>() {

    /**
     * Names are matched by position: selectName returns the index of the matching entry, and the
     * when branches in fromJson depend on that index, so deviceOs is 0 and gmsVersion is 30.
     * Inserting or reordering an entry shifts every later index and sends values to the wrong
     * variables unless the branches are renumbered to match.
     */
    val options = JsonReader.Options.of(
        "deviceOs",
        "deviceOsVersion",
        "developmentPlatform",
        "androidId",
        "appSetId",
        "appSetScope",
        "appVersionCode",
        "appVersionName",
        "packageName",
        "deviceBrand",
        "deviceModel",
        "deviceLanguage",
        "advertisingId",
        "limitAdTrackingEnabled",
        "deviceManufacturer",
        "deviceBoard",
        "deviceProduct",
        "deviceDesignName",
        "deviceDisplayName",
        "screenLayoutSize",
        "screenWidth",
        "screenHeight",
        "screenDensity",
        "faceBookAttributionId",
        "amazonFireAdvertisingId",
        "amazonFireLimitAdTracking",
        "bootloaderVersion",
        "cpuAbi",
        "imei",
        "adjustId",
        "gmsVersion"
    )

    /**
     * String delegate used only for the two required text properties; if it returns null, the
     * caller turns that into an error instead of storing it.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceOs")

    /**
     * Primitive int delegate used only for the required deviceOsVersion.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "deviceOsVersion")

    /**
     * The nullable delegates are shared by every optional property of their type, so a JSON null
     * read through them simply leaves that property null.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "androidId")

    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "appSetScope")

    /**
     * Long is used for appVersionCode and gmsVersion, while the screen, scope and Amazon tracking
     * fields go through the Int delegate, so only these two accept values beyond the Int range.
     */
    val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "appVersionCode")

    val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "limitAdTrackingEnabled")

    /**
     * Expects the reader to be positioned at the start of an object, since beginObject is the
     * first call. Every local starts as null, so after the loop a null required field means its
     * key never appeared. A repeated key is decoded again and the later value wins:
     * {"screenWidth":720,"screenWidth":null} ends with screenWidth null.
     */
    override fun fromJson(reader: JsonReader): DeviceInfoModel {
        reader.beginObject()
        var deviceOs: String? = null
        var deviceOsVersion: Int? = null
        var developmentPlatform: String? = null
        var androidId: String? = null
        var appSetId: String? = null
        var appSetScope: Int? = null
        var appVersionCode: Long? = null
        var appVersionName: String? = null
        var packageName: String? = null
        var deviceBrand: String? = null
        var deviceModel: String? = null
        var deviceLanguage: String? = null
        var advertisingId: String? = null
        var limitAdTrackingEnabled: Boolean? = null
        var deviceManufacturer: String? = null
        var deviceBoard: String? = null
        var deviceProduct: String? = null
        var deviceDesignName: String? = null
        var deviceDisplayName: String? = null
        var screenLayoutSize: Int? = null
        var screenWidth: Int? = null
        var screenHeight: Int? = null
        var screenDensity: Int? = null
        var faceBookAttributionId: String? = null
        var amazonFireAdvertisingId: String? = null
        var amazonFireLimitAdTracking: Int? = null
        var bootloaderVersion: String? = null
        var cpuAbi: String? = null
        var imei: String? = null
        var adjustId: String? = null
        var gmsVersion: Long? = null
        // Each pass consumes exactly one name and its value, which keeps the reader aligned for
        // the next hasNext until the closing brace is reached.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its whole value, including any nested
                    // object or array, are discarded. Extra fields are therefore tolerated:
                    // {"foo":{"a":1}} leaves every local untouched.
                    reader.skipName()
                    reader.skipValue()
                }

                // Required keys fail immediately on an explicit JSON null, reported as
                // unexpectedNull before the rest of the object is read. A key that never appears
                // is reported later, as missingProperty, after endObject.
                0 -> deviceOs =
                    stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("deviceOs", "deviceOs", reader)

                1 -> deviceOsVersion = intAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("deviceOsVersion", "deviceOsVersion", reader)

                2 -> developmentPlatform = stringAdapter.fromJson(reader)
                    ?: throw JsonErrors.unexpectedNull("developmentPlatform", "developmentPlatform", reader)

                // Optional keys take whatever the nullable delegate returns, so a JSON null
                // overwrites any earlier value with null and raises no error.
                3 -> androidId = nullableStringAdapter.fromJson(reader)
                4 -> appSetId = nullableStringAdapter.fromJson(reader)
                5 -> appSetScope = nullableIntAdapter.fromJson(reader)
                6 -> appVersionCode = nullableLongAdapter.fromJson(reader)
                7 -> appVersionName = nullableStringAdapter.fromJson(reader)
                8 -> packageName = nullableStringAdapter.fromJson(reader)
                9 -> deviceBrand = nullableStringAdapter.fromJson(reader)
                10 -> deviceModel = nullableStringAdapter.fromJson(reader)
                11 -> deviceLanguage = nullableStringAdapter.fromJson(reader)
                12 -> advertisingId = nullableStringAdapter.fromJson(reader)
                13 -> limitAdTrackingEnabled = nullableBooleanAdapter.fromJson(reader)
                14 -> deviceManufacturer = nullableStringAdapter.fromJson(reader)
                15 -> deviceBoard = nullableStringAdapter.fromJson(reader)
                16 -> deviceProduct = nullableStringAdapter.fromJson(reader)
                17 -> deviceDesignName = nullableStringAdapter.fromJson(reader)
                18 -> deviceDisplayName = nullableStringAdapter.fromJson(reader)
                19 -> screenLayoutSize = nullableIntAdapter.fromJson(reader)
                20 -> screenWidth = nullableIntAdapter.fromJson(reader)
                21 -> screenHeight = nullableIntAdapter.fromJson(reader)
                22 -> screenDensity = nullableIntAdapter.fromJson(reader)
                23 -> faceBookAttributionId = nullableStringAdapter.fromJson(reader)
                24 -> amazonFireAdvertisingId = nullableStringAdapter.fromJson(reader)
                25 -> amazonFireLimitAdTracking = nullableIntAdapter.fromJson(reader)
                26 -> bootloaderVersion = nullableStringAdapter.fromJson(reader)
                27 -> cpuAbi = nullableStringAdapter.fromJson(reader)
                28 -> imei = nullableStringAdapter.fromJson(reader)
                29 -> adjustId = nullableStringAdapter.fromJson(reader)
                30 -> gmsVersion = nullableLongAdapter.fromJson(reader)

            }
        }
        // Validation runs only after this point, so an object missing a required key is still read
        // through its closing brace before the exception is thrown.
        reader.endObject()

        // The checks run in a fixed order, so when several required keys are absent only the first
        // one, deviceOs, is reported. Once the checks pass, smart casts let the three locals go to
        // the constructor as non-null values.
        if (deviceOs == null) {
            throw JsonErrors.missingProperty("deviceOs", "deviceOs", reader)
        }
        if (deviceOsVersion == null) {
            throw JsonErrors.missingProperty("deviceOsVersion", "deviceOsVersion", reader)
        }
        if (developmentPlatform == null) {
            throw JsonErrors.missingProperty("developmentPlatform", "developmentPlatform", reader)
        }

        // Optional values are passed through exactly as read, so any key absent from the JSON
        // arrives in the model as null.
        return DeviceInfoModel(
            deviceOs = deviceOs,
            deviceOsVersion = deviceOsVersion,
            developmentPlatform = developmentPlatform,
            androidId = androidId,
            appSetId = appSetId,
            appSetScope = appSetScope,
            appVersionCode = appVersionCode,
            appVersionName = appVersionName,
            packageName = packageName,
            deviceBrand = deviceBrand,
            deviceModel = deviceModel,
            deviceLanguage = deviceLanguage,
            advertisingId = advertisingId,
            limitAdTrackingEnabled = limitAdTrackingEnabled,
            deviceManufacturer = deviceManufacturer,
            deviceBoard = deviceBoard,
            deviceProduct = deviceProduct,
            deviceDesignName = deviceDesignName,
            deviceDisplayName = deviceDisplayName,
            screenLayoutSize = screenLayoutSize,
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            screenDensity = screenDensity,
            faceBookAttributionId = faceBookAttributionId,
            amazonFireAdvertisingId = amazonFireAdvertisingId,
            amazonFireLimitAdTracking = amazonFireLimitAdTracking,
            bootloaderVersion = bootloaderVersion,
            cpuAbi = cpuAbi,
            imei = imei,
            adjustId = adjustId,
            gmsVersion = gmsVersion
        )
    }

    /**
     * Accepts only a non-null model, because nothing here writes a JSON null for the whole object.
     * Names and values are written as pairs in the same order as options. Whether a null optional
     * value still produces its key in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceInfoModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("deviceOs")
        stringAdapter.toJson(writer, value_.deviceOs)
        writer.name("deviceOsVersion")
        intAdapter.toJson(writer, value_.deviceOsVersion)
        writer.name("developmentPlatform")
        stringAdapter.toJson(writer, value_.developmentPlatform)
        writer.name("androidId")
        nullableStringAdapter.toJson(writer, value_.androidId)
        writer.name("appSetId")
        nullableStringAdapter.toJson(writer, value_.appSetId)
        writer.name("appSetScope")
        nullableIntAdapter.toJson(writer, value_.appSetScope)
        writer.name("appVersionCode")
        nullableLongAdapter.toJson(writer, value_.appVersionCode)
        writer.name("appVersionName")
        nullableStringAdapter.toJson(writer, value_.appVersionName)
        writer.name("packageName")
        nullableStringAdapter.toJson(writer, value_.packageName)
        writer.name("deviceBrand")
        nullableStringAdapter.toJson(writer, value_.deviceBrand)
        writer.name("deviceModel")
        nullableStringAdapter.toJson(writer, value_.deviceModel)
        writer.name("deviceLanguage")
        nullableStringAdapter.toJson(writer, value_.deviceLanguage)
        writer.name("advertisingId")
        nullableStringAdapter.toJson(writer, value_.advertisingId)
        writer.name("limitAdTrackingEnabled")
        nullableBooleanAdapter.toJson(writer, value_.limitAdTrackingEnabled)
        writer.name("deviceManufacturer")
        nullableStringAdapter.toJson(writer, value_.deviceManufacturer)
        writer.name("deviceBoard")
        nullableStringAdapter.toJson(writer, value_.deviceBoard)
        writer.name("deviceProduct")
        nullableStringAdapter.toJson(writer, value_.deviceProduct)
        writer.name("deviceDesignName")
        nullableStringAdapter.toJson(writer, value_.deviceDesignName)
        writer.name("deviceDisplayName")
        nullableStringAdapter.toJson(writer, value_.deviceDisplayName)
        writer.name("screenLayoutSize")
        nullableIntAdapter.toJson(writer, value_.screenLayoutSize)
        writer.name("screenWidth")
        nullableIntAdapter.toJson(writer, value_.screenWidth)
        writer.name("screenHeight")
        nullableIntAdapter.toJson(writer, value_.screenHeight)
        writer.name("screenDensity")
        nullableIntAdapter.toJson(writer, value_.screenDensity)
        writer.name("faceBookAttributionId")
        nullableStringAdapter.toJson(writer, value_.faceBookAttributionId)
        writer.name("amazonFireAdvertisingId")
        nullableStringAdapter.toJson(writer, value_.amazonFireAdvertisingId)
        writer.name("amazonFireLimitAdTracking")
        nullableIntAdapter.toJson(writer, value_.amazonFireLimitAdTracking)
        writer.name("bootloaderVersion")
        nullableStringAdapter.toJson(writer, value_.bootloaderVersion)
        writer.name("cpuAbi")
        nullableStringAdapter.toJson(writer, value_.cpuAbi)
        writer.name("imei")
        nullableStringAdapter.toJson(writer, value_.imei)
        writer.name("adjustId")
        nullableStringAdapter.toJson(writer, value_.adjustId)
        writer.name("gmsVersion")
        nullableLongAdapter.toJson(writer, value_.gmsVersion)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model type, GeneratedJsonAdapter(DeviceInfoModel); it
     * contains no field data.
     */
    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "DeviceInfoModel" + ')')
    }
}

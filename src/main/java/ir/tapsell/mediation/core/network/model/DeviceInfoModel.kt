/*
 * Holds the device and app description sent with the user-id request. Only the OS name, OS version
 * and development platform are required; every other field defaults to null, and the fields
 * DeviceInfoModelProvider does not set stay null.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter writes each property under its own name, so renaming a property
 * changes the JSON key the server receives.
 */
@JsonClass(generateAdapter = true)
data class DeviceInfoModel(
    val deviceOs: String,
    val deviceOsVersion: Int,
    val developmentPlatform: String,
    val androidId: String? = null,
    val appSetId: String? = null,
    val appSetScope: Int? = null,
    val appVersionCode: Long? = null,
    val appVersionName: String? = null,
    val packageName: String? = null,
    val deviceBrand: String? = null,
    val deviceModel: String? = null,
    val deviceLanguage: String? = null,
    val advertisingId: String? = null,
    val limitAdTrackingEnabled: Boolean? = null,
    val deviceManufacturer: String? = null,
    val deviceBoard: String? = null,
    val deviceProduct: String? = null,
    val deviceDesignName: String? = null,
    val deviceDisplayName: String? = null,
    val screenLayoutSize: Int? = null,
    val screenWidth: Int? = null,
    val screenHeight: Int? = null,
    val screenDensity: Int? = null,
    val faceBookAttributionId: String? = null,
    val amazonFireAdvertisingId: String? = null,
    val amazonFireLimitAdTracking: Int? = null,
    val bootloaderVersion: String? = null,
    val cpuAbi: String? = null,
    val imei: String? = null,
    val adjustId: String? = null,
    val gmsVersion: Long? = null
)

/*
 * Assembles a DeviceInfoModel from the device, ID, app and Play services helpers, plus the
 * context's package name. Each call reads the helpers again, so the advertising fields reflect
 * whatever GoogleServicesHelper has fetched by then. Before its background fetch finishes, the
 * advertising id, limit-ad-tracking flag and gmsVersion are null.
 */
package ir.tapsell.mediation.core.network.model

import android.content.Context
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper

/**
 * Describes this device and app for the server.
 */
class DeviceInfoModelProvider internal constructor(
    private val deviceInfoHelper: DeviceInfoHelper,
    private val deviceIdHelper: DeviceIdHelper,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val googleServicesHelper: GoogleServicesHelper,
    private val context: Context,
) {
    fun deviceInfo(): DeviceInfoModel {
        // The screen size is read once, so width and height come from the same point.
        val screen = deviceInfoHelper.getScreenSize()
        // advertisingInfo is copied into a local once, so id and limit flag come from the same
        // snapshot even if the background fetch replaces it between reads.
        val advertisingInfo = googleServicesHelper.advertisingInfo
        // deviceOs is fixed to "Android"; appSetId, imei, adjustId and the other fields not named
        // here keep their null defaults.
        return DeviceInfoModel(
            deviceOs = "Android",
            deviceOsVersion = deviceInfoHelper.getOSVersionCode(),
            developmentPlatform = platform().name,
            androidId = deviceIdHelper.getAndroidId(),
            appVersionCode = applicationInfoHelper.getApplicationVersionCode(),
            appVersionName = applicationInfoHelper.getApplicationVersion(),
            packageName = context.packageName,
            deviceBrand = deviceInfoHelper.getDeviceBrand(),
            deviceModel = deviceInfoHelper.getDeviceModel(),
            deviceLanguage = deviceInfoHelper.getDeviceLanguage(),
            advertisingId = advertisingInfo?.id,
            limitAdTrackingEnabled = advertisingInfo?.isLimitAdTrackingEnabled,
            deviceManufacturer = deviceInfoHelper.getDeviceManufacturer(),
            deviceBoard = deviceInfoHelper.getDeviceBoard(),
            deviceProduct = deviceInfoHelper.getDeviceProductName(),
            deviceDesignName = deviceInfoHelper.getDeviceDesignName(),
            deviceDisplayName = deviceInfoHelper.getDeviceDisplayName(),
            screenLayoutSize = deviceInfoHelper.getScreenLayoutSize(),
            screenWidth = screen.x,
            screenHeight = screen.y,
            screenDensity = deviceInfoHelper.getScreenDensity(),
            bootloaderVersion = deviceInfoHelper.getBootloaderVersion(),
            cpuAbi = deviceInfoHelper.getCpuAbi(),
            gmsVersion = googleServicesHelper.gmsVersion
        )
    }
}

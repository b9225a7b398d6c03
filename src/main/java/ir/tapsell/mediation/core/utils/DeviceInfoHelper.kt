/*
 * Reports device and OS facts from Build constants, a system property, the default locale and the
 * context's resources, plus a root check. Build string fields are lowercased. Most resource reads
 * are wrapped in runCatching, so failures give null. isRooted checks the build tags first and then
 * probes a fixed list of su paths.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build

import java.io.File
import java.util.Locale

internal class DeviceInfoHelper(private val context: Context) {
    fun getBootloaderVersion(): String? =
        Build.BOOTLOADER?.lowercase()

    fun getCpuAbi(): String? =
        Build.SUPPORTED_ABIS?.let {
            if (it.isNotEmpty())
                it[0]?.lowercase()
            else
                null
        }

    fun getDeviceBoard(): String? =
        Build.BOARD?.lowercase()

    fun getDeviceBrand(): String? =
        Build.BRAND?.lowercase()

    fun getDeviceDesignName(): String? =
        Build.DEVICE?.lowercase()

    fun getDeviceDisplayName(): String? =
        Build.DISPLAY?.lowercase()

    /**
     * The language name is localized to the default locale and is not lowercased like the Build
     * values.
     */
    fun getDeviceLanguage(): String =
        Locale.getDefault().displayLanguage

    fun getDeviceManufacturer(): String? =
        Build.MANUFACTURER?.lowercase()

    fun getDeviceModel(): String? =
        Build.MODEL?.lowercase()

    fun getDeviceProductName(): String? =
        Build.PRODUCT?.lowercase()

    fun getOSVersion(): String? =
        Build.VERSION.RELEASE?.lowercase()

    fun getOSVersionCode(): Int =
        Build.VERSION.SDK_INT

    /**
     * A JVM property, so the result is null if the property is unset.
     */
    fun getProcessorArchitecture(): String? =
        System.getProperty("os.arch")

    fun getScreenDensity() = runCatching {
        context.resources.displayMetrics.densityDpi
    }.getOrNull()

    fun getScreenLayoutSize() =
        runCatching {
            // Keeps only the size bits, for example SCREENLAYOUT_SIZE_LARGE (3), dropping the
            // other layout flags.
            context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        }.getOrNull()

    fun getScreenOrientation(): String? =
        runCatching {
            // Any other value, including undefined, maps to "unknown"; null comes only from an
            // exception.
            when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> "landscape"
                Configuration.ORIENTATION_PORTRAIT -> "portrait"
                else -> "unknown"
            }
        }.getOrNull()

    /**
     * Unlike its neighbours this read is not wrapped, so a resource failure propagates to the
     * caller.
     */
    fun getScreenSize(): Point {
        return with(Point()) {
            val metrics = context.resources.displayMetrics
            set(metrics.widthPixels, metrics.heightPixels)
            this
        }
    }

    fun isRooted(): Boolean {
        // A test-keys tag marks a build not signed with release keys, so it counts as rooted
        // without probing files.
        var isRooted = (Build.TAGS != null) && Build.TAGS.contains("test-keys")
        if (!isRooted) {
            val roots = arrayOf(
                "/data/local/bin/su",
                "/data/local/su",
                "/data/local/xbin/su",
                "/sbin/su",
                "/su/bin",
                "/su/bin/su",
                "/system/app/SuperSU",
                "/system/app/SuperSU.apk",
                "/system/app/Superuser",
                "/system/app/Superuser.apk",
                "/system/bin/failsafe/su",
                "/system/bin/su",
                "/system/sd/xbin/su",
                "/system/xbin/daemonsu",
                "/system/xbin/su"
            )
            // The first existing path returns true at once. An exception on one path is ignored
            // and the loop moves on.
            roots.map {
                try {
                    isRooted = File(it).exists()
                    if (isRooted)
                        return true
                } catch (ignored: Exception) {
                }
            }
        }
        // This holds the test-keys result, or false once every probe has failed.
        return isRooted
    }


}

/*
 * Reads package-manager facts about this or other packages: SDK levels, versions, installer,
 * manifest metadata and label, and whether a fixed list of apps is installed. Several lookups go
 * through getPackageInfo, which picks the API 33 flags overload or the older int overload. It
 * returns null on any failure, so those callers see null instead of exceptions.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle

internal class ApplicationInfoHelper(
    private val context: Context
) {
    fun getPackageInfo(packageName: String) =
        runCatching {
            // From API 33 the int-flag overload is deprecated, so PackageInfoFlags is used; flags
            // 0 asks for no extra data.
            if (SDK_INT >= TIRAMISU)
                context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
            else
                context.packageManager.getPackageInfo(packageName, 0)
        }.getOrNull()

    fun getApplicationMinSDKVersion(packageName: String = context.packageName) =
        getPackageInfo(packageName)?.applicationInfo?.minSdkVersion

    fun getApplicationTargetSDKVersion(packageName: String = context.packageName) =
        getPackageInfo(packageName)?.applicationInfo?.targetSdkVersion

    fun getApplicationVersion(packageName: String = context.packageName) =
        getPackageInfo(packageName)?.versionName

    fun getApplicationVersionCode(packageName: String = context.packageName) =
        getPackageInfo(packageName)?.let {
            // longVersionCode only exists from API 28, so on API 26 and 27 the NoSuchMethodError
            // fallback returns the int versionCode widened to Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                try {
                    it.longVersionCode
                } catch (error: NoSuchMethodError) {
                    @Suppress("DEPRECATION")
                    it.versionCode.toLong()
                } else @Suppress("DEPRECATION")
                it.versionCode.toLong()
        }

    fun getAppsInstallationStatus(): Map<String, Boolean> = buildMap<String, Boolean> {
        val targetedApps = listOf(
            "com.android.vending",
            "com.farsitel.bazaar",
            "ir.mservices.market",
            "ir.divar",
            "cab.snapp.passenger",
            "com.dotin.wepod"
        )
        // Each name maps to true only when getPackageInfo succeeds, so a missing or invisible
        // package reads as false.
        targetedApps.map {
            put(it, getPackageInfo(it) != null)
        }
    }

    fun getInstallerPackageName(packageName: String = context.packageName): String? {
        try {
            val packageManager = context.packageManager
            // API 30 added getInstallSourceInfo; earlier levels use the deprecated call. Any
            // exception, such as an unknown package, yields null.
            return if (SDK_INT >= Build.VERSION_CODES.R)
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            else
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
        } catch (error: Exception) {
            return null
        }
    }

    fun getManifestMetaData(packageName: String? = null): Bundle? =
        with(context.packageManager) {
            try {
                if (SDK_INT >= TIRAMISU)
                    this?.getApplicationInfo(
                        packageName ?: context.packageName,
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )?.metaData
                else
                    @Suppress("DEPRECATION")
                    this?.getApplicationInfo(
                        packageName ?: context.packageName,
                        PackageManager.GET_META_DATA
                    )?.metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

    fun isAppInstalledFromGooglePlay(packageName: String = context.packageName): Boolean =
        getInstallerPackageName(packageName)?.let {
            it == "com.android.vending"
        } ?: false

    /**
     * The label is resolved through the package manager, so a resource-based label comes back as
     * text.
     */
    fun label(): String =
        context.applicationContext.applicationInfo.loadLabel(context.packageManager).toString()


    fun packageName(): String =
        context.applicationContext.packageName

}

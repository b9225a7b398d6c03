package ir.dorravo.internal.messaging.stamp

import android.os.Build
import ir.dorravo.utils.common.ApplicationInfoHelper

/**
 * The app's version and the device's Android version, the same for every parcel of a run.
 */
internal class AppInfoStamp(private val applicationInfoHelper: ApplicationInfoHelper) : MapStamp.OneTime() {
    override val name = "appInfo"

    override fun collectStampData(): Map<String, Any> = mapOf(
        "versionName" to (applicationInfoHelper.getApplicationVersionName() ?: ""),
        "versionCode" to applicationInfoHelper.getApplicationVersionCode(),
        "sdkVersion" to "2.7.0",
        "osVersion" to Build.VERSION.SDK_INT,
    )
}

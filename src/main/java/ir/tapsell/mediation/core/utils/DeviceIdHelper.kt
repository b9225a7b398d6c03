/*
 * Reads the device's ANDROID_ID secure setting.
 */
package ir.tapsell.mediation.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

internal class DeviceIdHelper(private val context: Context) {
    /**
     * Any exception from the settings lookup yields null instead of propagating.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? =
        runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull()
}

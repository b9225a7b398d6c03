/*
 * Reads the device's current NTP and trusted times from TapsellClock, together with the default
 * timezone id and the global automatic time settings, and packs them into a DeviceTimeInfo.
 */
package ir.tapsell.mediation.time

import android.content.Context
import android.provider.Settings
import ir.tapsell.mediation.clock.TapsellClock
import java.util.TimeZone

internal class DeviceTimeProvider
constructor(private val clock: TapsellClock, private val context: Context) {

  private fun isSettingEnabled(key: String): Boolean {
    // A missing setting reads as 0, so only a stored value of exactly 1 counts as enabled.
    return Settings.Global.getInt(context.contentResolver, key, 0) == 1
  }

  /**
   * Fetches important time related settings and the ntp time from the device.
   *
   * @return [DeviceTimeInfo]
   */
  fun getDeviceTimeInfo(): DeviceTimeInfo {
    return DeviceTimeInfo(
      ntpTime = clock.getCurrentNtpTimeMs(),
      trustedTime = clock.getCurrentTrustedTimeMs(),
      timezone = TimeZone.getDefault().id,
      autoTime = isSettingEnabled("auto_time"),
      autoTimezone = isSettingEnabled("auto_time_zone")
    )
  }
}

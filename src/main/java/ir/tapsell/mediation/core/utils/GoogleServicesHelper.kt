package ir.tapsell.mediation.core.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import ir.tapsell.mediation.core.internal.ioExecutor

/**
 * What the device's Play services tell: their version and the advertising id. A device without
 * them leaves both unknown.
 */
internal class GoogleServicesHelper(private val context: Context) {
    var advertisingInfo: AdvertisingInfo? = null
        private set
    var gmsVersion: Long? = null
        private set

    fun fetchInfo() {
        ioExecutor {
            gmsVersion = ApplicationInfoHelper(context).getPackageInfo("com.google.android.gms")?.let {
                if (android.os.Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong()
            }
            advertisingInfo = runCatching {
                AdvertisingIdClient.getAdvertisingIdInfo(context).let { AdvertisingInfo(it.id, it.isLimitAdTrackingEnabled) }
            }.getOrNull()
        }
    }
}

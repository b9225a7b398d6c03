package ir.tapsell.mediation.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import ir.tapsell.mediation.core.apiBaseUrl
import ir.tapsell.mediation.core.appsQueryEnabled
import ir.tapsell.mediation.core.di.CoreComponentHolder
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.network.model.RawAdNetworkConfig
import ir.tapsell.mediation.utils.NetworkType2

/**
 * The mediator's side of the mediation server, on the base URL that the config gives at each
 * call, and what the requests tell of the device.
 */
class NetworkCourier internal constructor(private val config: CoreConfig, moshi: TapsellMoshi) {
    private val serviceGenerator = ServiceGenerator(moshi)
    private val context: Context get() = CoreComponentHolder.coreComponent.context()

    val api: MediationApi get() = serviceGenerator.createService(config.apiBaseUrl, MediationApi::class.java)

    val deviceInfoHelper = DeviceServices { context }

    val networkInfo = ConnectivityHelper { context }

    /**
     * Which of the apps the server asks about are installed, as far as the config allows asking.
     */
    val extraParams: Lazy<Map<String, Boolean>> = lazy {
        if (config.appsQueryEnabled) CoreComponentHolder.coreComponent.applicationInfoHelper().getAppsInstallationStatus()
        else emptyMap()
    }

    suspend fun fetchAdNetworksConfig(): Result<List<RawAdNetworkConfig>> =
        runCatching { api.getAdNetworksConfig(TapsellInternals.mediationApplicationId).adNetworks }
}

class DeviceServices(private val context: () -> Context) {
    val telephonyManager: Lazy<TelephonyManager?> = lazy {
        context().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}

/**
 * The kind of the device's active network.
 */
class ConnectivityHelper(private val context: () -> Context) {
    fun connectionType(): NetworkType2 {
        val manager = context().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkType2.UNKNOWN
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return NetworkType2.NONE)
            ?: return NetworkType2.NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType2.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType2.MOBILE
            else -> NetworkType2.UNKNOWN
        }
    }
}

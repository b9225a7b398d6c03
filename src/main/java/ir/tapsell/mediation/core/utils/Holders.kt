/*
 * Process-wide slots for the device, ID and app helpers; the Play services helper alone is built
 * on demand.
 */
package ir.tapsell.mediation.core.utils

internal object DeviceInfoHelperHolder {
    var instance: DeviceInfoHelper? = null
}

internal object DeviceIdHelperHolder {
    var instance: DeviceIdHelper? = null
}

internal object ApplicationInfoHelperHolder {
    var instance: ApplicationInfoHelper? = null
}

internal object GoogleServicesHelperHolder {
    private var instance: GoogleServicesHelper? = null

    /**
     * The first call needs AppComponentHolder.instance set, or the !! throws; later calls return
     * the cached helper.
     */
    fun get(): GoogleServicesHelper = instance
        ?: GoogleServicesHelper(ir.tapsell.mediation.core.di.AppComponentHolder.instance!!.context).also { instance = it }
}

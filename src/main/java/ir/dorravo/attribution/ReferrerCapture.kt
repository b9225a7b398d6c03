package ir.dorravo.attribution

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import ir.dorravo.DeviceStoreSourceType
import ir.dorravo.internal.init.CoreComponent
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.DataEvent
import ir.dorravo.internal.messaging.SendPriority

/**
 * Reads the install referrer from the Play store and sends it as an "installReferrer" event. When
 * the store's service can't be had, nothing is sent; either way the lifecycle hears that the
 * store's referrer step is over.
 */
internal class ReferrerCapture(private val core: CoreComponent) : InstallReferrerStateListener {
    private val client = InstallReferrerClient.newBuilder(core.context()).build()

    fun capture() = client.startConnection(this)

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                val details = client.installReferrer
                core.messageCourier().newMessage(
                    DataEvent(EVENT, mapOf(
                        "referrer" to (details.installReferrer ?: ""),
                        "clickTime" to details.referrerClickTimestampSeconds.toString(),
                        "installBeginTime" to details.installBeginTimestampSeconds.toString(),
                    )),
                    SendPriority.IMMEDIATE
                )
            } catch (e: Exception) {
                Mlog.warn("Attribution", "Reading the install referrer failed", e)
            }
            client.endConnection()
        } else {
            Mlog.debug("Attribution", "The install referrer is not available", "Response" to responseCode)
        }
        core.coreLifecycle().referrerDataRetrieved(DeviceStoreSourceType.GOOGLE_PLAY)
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    companion object {
        const val EVENT = "installReferrer"
    }
}

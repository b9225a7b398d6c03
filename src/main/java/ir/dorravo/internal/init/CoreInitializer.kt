package ir.dorravo.internal.init

import android.content.Context
import androidx.startup.Initializer
import ir.dorravo.device.oaid.OaidFetcher
import ir.dorravo.device.oaid.OaidServiceConnection
import ir.dorravo.device.oaid.OaidStamp
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.FCMToken
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.stamp.AppInfoStamp
import ir.dorravo.sdk.postoffice.PostOffice

/**
 * Starts the SDK's core with the app (androidx.startup, from the manifest): reads the app id from
 * the manifest's meta-data "metrix_appId", makes and registers the core component, schedules the
 * config fetch and sends what an earlier run left stored.
 */
class CoreInitializer : Initializer<CoreComponent> {
    override fun create(context: Context): CoreComponent {
        val core = CoreComponent(context.applicationContext)
        MetrixInternals.appId = core.applicationInfoHelper().getManifestMetadata("metrix_appId") ?: run {
            Mlog.error("Init", "The app id is missing from the manifest's meta-data metrix_appId")
            ""
        }
        MetrixInternals.registerComponent("Core", CoreComponent::class.java, core)
        core.coreLifecycle().preInitComplete()

        core.messageRegistry().withCustomMessage("pushToken", FCMToken::class.java)
        core.stampRegistry().registerStamp(AppInfoStamp(core.applicationInfoHelper()))
        core.stampRegistry().registerStamp(OaidStamp(OaidFetcher(OaidServiceConnection(core.context()), core.context())))
        core.metrixConfig().initializeReporting()

        core.coreLifecycle().postInitComplete()
        core.postOffice().events.accept(PostOffice.NewMessage(SendPriority.WHENEVER))
        return core
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

/*
 * Starts the core component in two phases. preInitialize fills the global app component and
 * network service holders, builds and sets up the core component, and registers it as Core.
 * postInitialize uses that component, so it must run afterwards. It adds logcat logging, checks
 * WorkManager on the CPU pool, records the installer package, captures the user id and wires
 * config fetching.
 */
package ir.tapsell.mediation.core

import android.content.Context

import ir.tapsell.mediation.core.di.AppComponent
import ir.tapsell.mediation.core.di.AppComponentHolder
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.di.CoreComponentImpl
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.ConfigCaptureSchedulerHolder
import ir.tapsell.mediation.core.internal.ConfigFetchOnUserIdChange
import ir.tapsell.mediation.core.internal.ScheduleConfigCaptureRef
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.network.NetworkServiceHolder
import ir.tapsell.mediation.core.network.NetworkServiceImpl
import ir.tapsell.mediation.core.tasks.OneTimeConfigFetchTaskOptions
import ir.tapsell.mediation.core.user.UserIdProviderFactory
import ir.tapsell.mediation.core.utils.GoogleServicesHelperHolder

class CoreInitializer : TapsellComponentInitializer() {
    /**
     * Assigned only in preInitialize; reading it in postInitialize before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coreComponent: CoreComponentImpl

    override fun preInitialize(context: Context) {
        // Set first, because TapsellCoreProvider.coreLifecycleState later takes the context from
        // AppComponentHolder.instance and asserts it is non-null.
        AppComponentHolder.instance = AppComponent(context)

        NetworkServiceHolder.instance = NetworkServiceImpl()

        coreComponent = CoreComponentImpl()

        CoreSetup.setup(coreComponent)

        TapsellInternals.registerComponent("Core", CoreComponent::class.java, coreComponent)
    }

    override fun postInitialize(context: Context) {
        Tlog.addHandler(coreComponent.logcatLogHandler())

        val state = TapsellCoreProvider.coreLifecycleState()
        cpuExecutor(CoreLifecycleState.cpuPool, WorkManagerInitTask(state))

        GoogleServicesHelperHolder.get().fetchInfo()

        // A null installer package name is passed on as an empty string.
        PrivacySettingsProvider.registerInstallationSource(
            coreComponent.applicationInfoHelper().getInstallerPackageName() ?: ""
        )

        val userIdProvider = UserIdProviderFactory.get()
        userIdProvider.captureUserId()

        val configCaptureScheduler = ConfigCaptureSchedulerHolder.instance()
        // Initialization runs before three hooks are added: a callback waiting for user id
        // availability, a callback on each config update, and a one-time config fetch task
        // scheduled at once.
        configCaptureScheduler.initialize()
        configCaptureScheduler.lifecycle.waitForUserIdAvailability(
            ConfigFetchOnUserIdChange(configCaptureScheduler)
        )
        configCaptureScheduler.config.onConfigUpdate(
            ScheduleConfigCaptureRef(configCaptureScheduler)
        )
        configCaptureScheduler.taskScheduler.scheduleTask(OneTimeConfigFetchTaskOptions)
    }
}

/*
 * Serves the core graph by reading the process-wide holders and providers on each call, so every
 * accessor returns whatever they hold at that moment. Only two objects belong to this instance:
 * the logcat handler and the network courier. Each is built lazily on first use from the current
 * config and storage. Both inject methods give their task that same shared courier instance.
 */
package ir.tapsell.mediation.core.di

import android.content.Context
import ir.tapsell.mediation.core.LogcatHandler
import ir.tapsell.mediation.core.internal.ConfigCaptureSchedulerHolder
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreConfigHolder
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.TapsellStorageProvider
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.internal.task.TaskSchedulerProvider
import ir.tapsell.mediation.core.network.NetworkCourier
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.user.UserIdProviderFactory
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.ApplicationInfoHelperHolder

/**
 * The core graph, built from the holders and providers.
 */
internal class CoreComponentImpl : CoreComponent {
    /**
     * Built on first access, so CoreConfigHolder must already be set by then, or tapsellConfig()
     * throws NullPointerException.
     */
    private val logcatHandler by lazy { LogcatHandler(tapsellConfig()) }
    private val networkCourier by lazy { NetworkCourier(tapsellConfig(), tapsellStorage().moshi) }

    /**
     * Throws NullPointerException until AppComponentHolder.instance is assigned.
     */
    override fun context(): Context = AppComponentHolder.instance!!.context

    /**
     * Reuses the helper already in the holder. Otherwise it builds one from the app context and
     * stores it, so later calls get the same one.
     */
    override fun applicationInfoHelper(): ApplicationInfoHelper = ApplicationInfoHelperHolder.instance
        ?: ApplicationInfoHelper(context()).also { ApplicationInfoHelperHolder.instance = it }

    override fun logcatLogHandler(): LogcatHandler = logcatHandler
    override fun userIdProvider(): UserIdProvider = UserIdProviderFactory.get()
    override fun taskScheduler(): TaskScheduler = TaskSchedulerProvider.get()
    override fun tapsellStorage(): TapsellStorage = TapsellStorageProvider.storage()
    override fun tapsellConfig(): CoreConfig = CoreConfigHolder.instance!!

    override fun inject(task: ConfigFetchTask) {
        task.networkCourier = networkCourier
        // The holder builds the scheduler on its first call, which needs the config and lifecycle
        // holders to be set.
        task.configProvider = ConfigCaptureSchedulerHolder.instance()
    }

    override fun inject(task: UserIdRequestTask) {
        task.networkCourier = networkCourier
    }
}

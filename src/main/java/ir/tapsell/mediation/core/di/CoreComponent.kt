/*
 * Declares the core dependency graph. It offers accessors for shared services, plus inject methods
 * that fill in the dependencies of the config-fetch and user-id tasks. CoreComponentHolder holds
 * the one graph that the rest of the core reads.
 */
package ir.tapsell.mediation.core.di

import android.content.Context
import ir.tapsell.mediation.core.LogcatHandler
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper

internal interface CoreComponent : TapsellModuleComponent {
    fun context(): Context
    fun applicationInfoHelper(): ApplicationInfoHelper
    fun logcatLogHandler(): LogcatHandler
    fun userIdProvider(): UserIdProvider
    fun taskScheduler(): TaskScheduler
    fun tapsellStorage(): TapsellStorage
    fun tapsellConfig(): CoreConfig
    fun inject(task: ConfigFetchTask)
    fun inject(task: UserIdRequestTask)
}

internal object CoreComponentHolder {
    /**
     * lateinit: reading this before CoreSetup.setup assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponent
}

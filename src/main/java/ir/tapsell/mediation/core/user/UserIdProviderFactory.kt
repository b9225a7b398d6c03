/*
 * Lazily builds one UserIdProvider. It reuses any lifecycle, user id holder, config and Moshi
 * instances already in their holders, and stores newly made ones back so other lookups share them.
 */
package ir.tapsell.mediation.core.user

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreConfigHolder
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder
import ir.tapsell.mediation.core.internal.TapsellStorageProvider
import ir.tapsell.mediation.core.internal.task.TaskSchedulerProvider
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object UserIdProviderFactory : Provider<UserIdProvider> {
    private var instance: UserIdProvider? = null

    override fun get(): UserIdProvider {
        // CoreConfig needs both Moshi and storage, so the Moshi holder is filled while the config
        // is being built, before the config holder.
        return instance ?: UserIdProvider(
            CoreLifecycleHolder.instance ?: CoreLifecycle().also { CoreLifecycleHolder.instance = it },
            UserIdHolderProvider.instance
                ?: UserIdHolder(TapsellStorageProvider.storage()).also { UserIdHolderProvider.instance = it },
            TaskSchedulerProvider.get(),
            CoreConfigHolder.instance ?: CoreConfig(
                MoshiHolder.instance ?: TapsellMoshi().also { MoshiHolder.instance = it },
                TapsellStorageProvider.storage()
            ).also { CoreConfigHolder.instance = it }
        ).also {
            // Because instance is only assigned here, every later get() returns this same
            // provider.
            instance = it
        }
    }
}
